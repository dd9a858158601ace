/*
 * Draws one station's recent readings as three charts: temperature as a line, wind direction as
 * columns, and wind speed with gusts as two lines. onCreate finds the station from the hash id in
 * the intent, then initCharts asks the database for its readings with CHART_LIMIT as the limit and
 * stores them in podatekList, which every chart builder and zoom method reads. A swipe-down asks
 * the web handler to refresh data, and its callback rebuilds the charts and stops the spinner. The
 * left, right and reset buttons share one zoom level, zoomLevelLine, that is stepped or recomputed
 * from the reading count and applied to all three charts. Tapping a point or column shows its time
 * label and value in a snackbar.
 */
package si.raldeza.api.skytech;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import si.raldeza.api.skytech.db.DBController;
import si.raldeza.api.skytech.entitete.Podatek;
import si.raldeza.api.skytech.entitete.Postaja;
import si.raldeza.api.skytech.util.BorderValue;
import si.raldeza.api.skytech.util.Constants;
import si.raldeza.api.skytech.util.SenzorType;
import si.raldeza.api.skytech.util.Utils;
import si.raldeza.api.skytech.util.WindDirection;
import si.raldeza.api.skytech.web.WebHandlerCallback;
import si.raldeza.api.skytech.web.WebRequestHandler;

public class DetailActivity extends AppCompatActivity {

    /**
     * Passed to the database query as the reading limit and used as the divisor in zoomLevel, so a
     * full 144 readings give a starting zoom level of 10.
     */
    final private Integer CHART_LIMIT = 144;
    /**
     * Margin added above the highest and below the lowest value when a line chart's y range is
     * fixed.
     */
    final private Integer CHART_VIEWPORT_MODIFIER = 1;
    private Integer pointRadius = 5;

    /**
     * The temperature and direction charts zoom only along time, while the speed and gust chart
     * below also zooms vertically.
     */
    private ZoomType zoomType = ZoomType.HORIZONTAL;
    private ZoomType zoomTypeSpeedGust = ZoomType.HORIZONTAL_AND_VERTICAL;
    private int axisTextColor = Color.BLACK;
    private Toolbar toolbar;

    /**
     * Shown in place of the charts when the station has no readings.
     */
    public LinearLayout noDataLayout ;

    private ColumnChartView chartDirection1;
    private LinearLayout chartDirection1Layout;

    private LineChartView chartSpeedGusts1;
    private LinearLayout chartSpeedGustsLayout1;

    private LineChartView chartTemperature;
    private LinearLayout chartTemperatureLayout;

    /**
     * Readings from the last initCharts call, with x positions assigned in list order; each
     * builder and zoom method reads it, so they need it loaded first.
     */
    private List<Podatek> podatekList;

    private DBController dbController;

    private Postaja postaja;

    private SwipeRefreshLayout swipeRefreshLayout;

    private boolean interactive = true;
    private boolean zoomEnabled = true;
    private boolean tiltedLabels = true;

    private boolean cubicLine = true;
    private boolean hasLines = true;

    /**
     * Amount by which one left or right press lowers or raises zoomLevelLine.
     */
    private Float step = 0.1f;

    /**
     * Zoom level shared by all three charts; null until the first button press, then seeded from
     * the reading count and held within 0 to 14 by calculateZoom.
     */
    private Float zoomLevelLine = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);

        toolbar = findViewById(R.id.toolbarDetail);

        setSupportActionBar(toolbar);

            // A pull-down gesture starts refreshItems, which ends in onItemsLoadComplete.
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayoutDetail);
            swipeRefreshLayout.setOnRefreshListener(  new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshItems();
                }
            });

        noDataLayout = findViewById(R.id.station_inactive_no_data);



        dbController = new DBController(getApplicationContext());

        // The hash id names the station to show; vrniPostaja loads it, and the result feeds both
        // the title and initCharts.
        String postajahashid =
                getIntent().getStringExtra(Constants.POSTAJA_HASH_ID);



        postaja = dbController.vrniPostaja(postajahashid);

        // The title is set and the toolbar installed again before up navigation is enabled, so
        // getSupportActionBar is not null on the next line.
        toolbar.setTitle(postaja.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Runs last because building the charts needs postaja and the no-data layout found above.
        initCharts();
    }



    /**
     * These overrides only pass to the superclass and add no behaviour.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    public void onClickBtnLeft(View v) {

        // Passing false makes calculateZoom lower the shared level by one step before it is
        // applied.
        moveCharts(false);
    }

    public void onClickBtnRight(View v) {

        // Passing true makes calculateZoom raise the shared level by one step before it is
        // applied.
        moveCharts(true);
    }

    public void onClickBtnReset(View v) {
        moveChartsReset();
    }

    /**
     * Each chart recomputes the level from the reading count and returns to its full viewport,
     * undoing any button steps.
     */
    private void moveChartsReset() {

        zoomLine(chartTemperature, false, true);
        zoomLine(chartSpeedGusts1, false, true);
        columneZoom(chartDirection1, false, true);
    }


    /**
     * Steps the shared level once, starting it from the reading count on the first press, and
     * applies it to all three charts.
     */
    private void moveCharts(boolean zoom) {
        if (zoomLevelLine == null) {
            zoomLevelLine = zoomLevel(podatekList.size());
        }
        // With 144 readings the first right press moves the level from 10 to 10.1, the first left
        // press to 9.9.
        calculateZoom(zoom);

        zoomLine(chartTemperature, zoom,false);
        zoomLine(chartSpeedGusts1, zoom, false);
        columneZoom(chartDirection1 , zoom, false);
    }


    /**
     * Applies zoomLevelLine to a line chart around the centre of what it currently shows; with
     * reset it also restores the full viewport and the count-based level.
     */
    public void zoomLine(LineChartView chart, Boolean zoom, Boolean reset) {


        // The chart fields stay null until initCharts has found readings, so a button pressed
        // before that skips the chart.
        if (chart != null) {
            Viewport viewportLine = new Viewport(chart.getMaximumViewport());

            // A reset starts the level again from the reading count.
            if (zoomLevelLine == null || reset) {
                zoomLevelLine = zoomLevel(podatekList.size());
            }

            // Runs before the reset branch, so on a reset this level is replaced by the one set
            // below.
            chart.setZoomLevel(chart.getCurrentViewport().centerX(), chart.getCurrentViewport().centerY(), zoomLevelLine);

            if (reset) {

                viewportLine = new Viewport(chart.getMaximumViewport());
                // Makes the whole data range the current view again before the count-based level
                // is applied to it.
                chart.setMaximumViewport(viewportLine);
                chart.setCurrentViewport(viewportLine);
                chart.setZoomLevel(chart.getCurrentViewport().centerX(), chart.getCurrentViewport().centerY(), zoomLevel(podatekList.size()));
                // Moves the view to an x equal to the full viewport width, towards the right end
                // of the time axis.
                chart.moveTo(viewportLine.width(), chart.getCurrentViewport().centerY());

            }
        }
    }

    /**
     * Applies zoomLevelLine to the direction column chart; unlike zoomLine it first replaces the
     * current view with the full one, and applies the level last.
     */
    public void columneZoom(ColumnChartView chart, Boolean zoomIn, Boolean reset) {

        Viewport viewportCol;

        if (chart != null) {
            viewportCol = new Viewport(chart.getMaximumViewport());
            // Viewport calculation is switched off so the chart keeps the viewport set here
            // instead of recomputing it from its columns.
            chart.setCurrentViewport(viewportCol);
            chart.setViewportCalculationEnabled(false);

            if (zoomLevelLine == null || reset) {
                zoomLevelLine = zoomLevel(podatekList.size());
            }


            if (reset) {

                viewportCol = new Viewport(chart.getMaximumViewport());
                // Pins the y range to 0..10, the same range the builder sets, so direction values
                // 1 to 9 stay in view.
                viewportCol.top = 10f;
                viewportCol.bottom = 0f;
                chart.setMaximumViewport(viewportCol);
                viewportCol.inset(viewportCol.width(), 0);

                chart.setCurrentViewport(viewportCol);
                chart.setViewportCalculationEnabled(false);

            }
            // Applied after the optional reset, so the column chart always ends at zoomLevelLine.
            chart.setZoomLevel(chart.getCurrentViewport().centerX(), chart.getCurrentViewport().centerY(), zoomLevelLine);
        }
    }

    /**
     * Moves the shared level one step and clamps it: at 0.0 a left press gives -0.1, stored as 0;
     * at 14.0 a right press gives 14.1, stored as 14.
     */
    public void calculateZoom(boolean zoomIn) {
        if (zoomIn) {
            zoomLevelLine = zoomLevelLine + step;
        } else {
            zoomLevelLine = zoomLevelLine - step;
        }

        if (zoomLevelLine < 0f) {
            zoomLevelLine = 0f;
        }

        if (zoomLevelLine > 14f) {
            zoomLevelLine = 14f;
        }
    }


    /**
     * Integer arithmetic done before the float conversion: 144 readings give 1440 / 144 = 10, 72
     * give 5, and 10 give 100 / 144 = 0, so fewer than 15 readings start at level 0.
     */
    private float zoomLevel(Integer podatekSize) {
        return ((podatekSize * 10) / CHART_LIMIT);
    }

    /**
     * Hands the refresh to the web handler with the application context and the focused view,
     * which getCurrentFocus returns as null when nothing has focus.
     */
    void refreshItems() {


        WebRequestHandler webRequestHandler = new WebRequestHandler();
        webRequestHandler.refreshData(MainActivity.getAppContext(), getCurrentFocus(), new WebHandlerCallback() {
            @Override
            public void onComplete() {
                onItemsLoadComplete();
            }
        });
    }

    /**
     * Rebuilds every chart from the database, which reloads podatekList, then stops the spinner
     * the swipe started.
     */
    void onItemsLoadComplete() {

        initCharts();

        // Stop refresh animation
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Loads the station's readings and builds the charts, or shows the no-data layout when there
     * are none.
     */
    private void initCharts() {

        // Recreates the controller if it is missing, since the query below needs it.
        if (dbController == null) {
            dbController = new DBController(getApplicationContext());
        }

        podatekList = dbController.vrniPodatkePostaje(postaja, CHART_LIMIT);


        // An empty or null result skips chart building, so the builders below can rely on at least
        // one reading.
        if (podatekList != null && !podatekList.isEmpty()) {

            noDataLayout.setVisibility(View.GONE);

            chartTemperatureLayout = findViewById(R.id.chart_temperatura_layout);
            // The layouts are looked up before the builders run because the direction builder
            // reads chartDirection1Layout for a colour.
            chartDirection1Layout = findViewById(R.id.chart_veter_smer_layout1);
            chartSpeedGustsLayout1 = findViewById(R.id.chart_veter_sunki_hitrost_layout_1);

            chartTemperature = nastaviLineChart(SenzorType.TEMPERATURE.getValue(), true);
            chartTemperatureLayout.setVisibility(View.VISIBLE);

            chartDirection1 = nastaviChartVeterSmer(SenzorType.DIRECTION_1.getValue(), true);
            Log.wtf("chartDirection1Layout", "zu sem mora bit visible");
            chartDirection1Layout.setVisibility(View.VISIBLE);

            // This builder stores its chart in chartSpeedGusts1 itself instead of returning it.
            nastaviChartVeterSunkiHitrost(true, true, null, null);
            chartSpeedGustsLayout1.setVisibility(View.VISIBLE);

        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Builds the temperature line chart from podatekList; senzor picks the line colour through
     * vrniBarvoGrafa, and with data false only the listener is attached.
     */
    private LineChartView nastaviLineChart(int senzor, boolean data) {

        final LineChartView dynamicLineChart = findViewById(R.id.chart_temperatura);

        // The listener only logs the zoom level on each viewport change.
        dynamicLineChart.setViewportChangeListener(new ViewportChangeListener() {
            @Override
            public void onViewportChanged(Viewport viewport) {
                Log.w("temp", "" + dynamicLineChart.getZoomLevel());


            }
        });

        if (data) {
            LineChartData lineChartData = new LineChartData();

            dynamicLineChart.setInteractive(interactive);
            dynamicLineChart.setZoomType(zoomType);
            dynamicLineChart.setZoomEnabled(zoomEnabled);

            List<PointValue> values = new ArrayList<PointValue>();
            List<AxisValue> vAxisValues = new ArrayList<AxisValue>();
            AxisValue axisPoint;
            PointValue pointValue;

            // Readings sit at x = 1, 2, 3 and so on, in list order.
            int x = 1;

            // a single reading gets an empty leading point so that a line can be drawn
            if (podatekList.size() == 1) {
                pointValue = new PointValue(x, 0f);


                values.add(0, pointValue);
                axisPoint = new AxisValue(x);
                axisPoint.setLabel("");
                vAxisValues.add(axisPoint);
                x = 2;
            }

            for (Podatek podatek : podatekList) {


                // A missing temperature is plotted at 0 so the point and axis lists stay the same
                // length.
                if (podatek.getTemperatura() != null) {
                    pointValue = new PointValue(x, podatek.getTemperatura().floatValue());
                    values.add(pointValue);
                } else {
                    pointValue = new PointValue(x, 0f);
                    values.add(pointValue);
                }


                axisPoint = new AxisValue(x);


                // The stored time text is parsed with one format and shown with another; if
                // parsing fails the error is logged and that axis value keeps no label.
                try {
                    Date DateObj = Utils.dateFormat.parse(podatek.getCas());


                    axisPoint.setLabel(Utils.dateFormatUra.format(DateObj));
                } catch (ParseException e) {
                    Log.e("DETAILACTIVITY", e.getLocalizedMessage());
                }


                // Each reading adds exactly one point and one axis value, as does the padding
                // point, so an index into one list matches the other.
                vAxisValues.add(axisPoint);
                x++;

            }


            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(hasLines);
            axisY.setTextColor(axisTextColor);
            axisX.setTextColor(axisTextColor);
            //In most cased you can call data model methods in builder-pattern-like manner.
            axisX.setValues(vAxisValues);

            axisX.setHasTiltedLabels(tiltedLabels);

            lineChartData.setAxisXBottom(axisX);
            lineChartData.setAxisYLeft(axisY);

            Line line = new Line(values).setColor(vrniBarvoGrafa(senzor)).setCubic(cubicLine);
            line.setPointRadius(pointRadius);


            List<Line> lines = new ArrayList<Line>();
            lines.add(line);

            lineChartData.setLines(lines);
            dynamicLineChart.setLineChartData(lineChartData);




            // pointIndex selects the axis label of the touched point, which works because both
            // lists were filled in step above.
            dynamicLineChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                    String itemName = String.valueOf(axisX.getValues().get(pointIndex).getLabelAsChars());
                    String itemValue = value.getY() + " " + Constants.TEMP_UNIT;

                    String label = String.format(getResources().getString(R.string.chart_temperatura_itemtip), itemName, itemValue);

                    Snackbar.make(swipeRefreshLayout,
                            label,
                            Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onValueDeselected() {

                }
            });


            // Stays null only for an empty list, which initCharts rules out before calling this
            // builder.
            Double max=null;
            Double min=null;



            for (Podatek podatek : podatekList) {
                // A reading with no temperature is drawn at 0 above, so the range counts it as 0.
                Double temperatura = podatek.getTemperatura() != null ? podatek.getTemperatura() : 0d;
                if ( max == null) {
                    max = temperatura;
                    min = temperatura;
                }


                if (temperatura > max) {
                    max = temperatura;
                }
                if (temperatura < min) {
                    min = temperatura;
                }
            }


            // Gives a flat series some height: all readings at 20 become min 19 and max 21.
            if (min.equals(max)) {
                max = max + 1;
                min = min - 1;
            }


            // With the modifier, readings from 12.5 to 15.0 give a view from 11.5 to 16.0, and the
            // flat 19..21 case gives 18..22.
            Viewport viewport = new Viewport(dynamicLineChart.getMaximumViewport());

            viewport.top = max.floatValue() + CHART_VIEWPORT_MODIFIER;
            viewport.bottom = min.floatValue() - CHART_VIEWPORT_MODIFIER;

            dynamicLineChart.setMaximumViewport(viewport);
            dynamicLineChart.setCurrentViewport(viewport);
            // Starts at the count-based zoom level, then moves towards the right end of the axis.
            dynamicLineChart.setZoomLevel(dynamicLineChart.getCurrentViewport().centerX(), dynamicLineChart.getCurrentViewport().centerY(),zoomLevel(podatekList.size()));
            dynamicLineChart.moveTo(viewport.width(), dynamicLineChart.getCurrentViewport().centerY());

        }

        return dynamicLineChart;

    }

    /**
     * Builds the wind direction column chart, with one column per reading whose height encodes the
     * compass direction on a labelled y axis.
     */
    private ColumnChartView nastaviChartVeterSmer(Integer senzor, boolean data) {
        final ColumnChartView chartVeterSmer = findViewById(R.id.chart_veter_smer1);


        chartVeterSmer.setViewportChangeListener(new ViewportChangeListener() {
            @Override
            public void onViewportChanged(Viewport viewport) {
                Log.w("chartVeterSmer", "" + chartVeterSmer.getZoomLevel() +" zoom level");


            }
        });

        if (data) {
            ColumnChartData columnChartData = new ColumnChartData();

            chartVeterSmer.setInteractive(interactive);
            chartVeterSmer.setZoomType(zoomType);
            chartVeterSmer.setZoomEnabled(zoomEnabled);

            List<Column> vColumn = new ArrayList<Column>();
            List<AxisValue> vAxisValues = new ArrayList<AxisValue>();
            AxisValue axisPoint;




            // Fixed y-axis labels: values 1 to 8 carry the eight direction names and 9 a blank
            // label, leaving headroom above north.
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            axisValues.add(new AxisValue(1).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north_west)));
            axisValues.add(new AxisValue(2).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_west)));
            axisValues.add(new AxisValue(3).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south_west)));
            axisValues.add(new AxisValue(4).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south)));
            axisValues.add(new AxisValue(5).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south_east)));
            axisValues.add(new AxisValue(6).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_east)));
            axisValues.add(new AxisValue(7).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north_east)));
            axisValues.add(new AxisValue(8).setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north)));
            axisValues.add(new AxisValue(9).setLabel((" ")));



            // Columns start at x = 0, not 1 as in the line charts, so a column's index equals its
            // x.
            int x = 0;



            for (Podatek podatek : podatekList) {



                SubcolumnValue subcolumnValue = new SubcolumnValue();
                SubcolumnValue topSubcolumnValue = new SubcolumnValue();

                Integer smerVetra = podatek.getSmerVetra();


                // Maps the stored direction code to a height of 1 to 8 with its name, for example
                // north-west to 1 and north to 8; any other code gives height 0.
                if (smerVetra == WindDirection.NORTH_WEST_INT) {
                    subcolumnValue.setValue(1);
                    subcolumnValue.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north_west));
                } else if (smerVetra == WindDirection.WEST_INT) {
                    subcolumnValue.setValue(2);
                    subcolumnValue.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_west));
                } else if (smerVetra == WindDirection.SOUTH_WEST_INT) {
                    subcolumnValue.setValue(3);
                    subcolumnValue.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south_west));
                } else if (smerVetra == WindDirection.SOUTH_INT) {
                    subcolumnValue.setValue(4);
                    subcolumnValue.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south));
                } else if (smerVetra == WindDirection.SOUTH_EAST_INT) {
                    subcolumnValue.setValue(5);
                    subcolumnValue.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_south_east));
                } else if (smerVetra == WindDirection.EAST_INT) {
                    subcolumnValue.setValue(6);
                    subcolumnValue.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_east));
                } else if (smerVetra == WindDirection.NORTH_EAST_INT) {
                    subcolumnValue.setValue(7);
                    subcolumnValue.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north_east));
                } else if (smerVetra == WindDirection.NORTH_INT) {
                    subcolumnValue.setLabel(MainActivity.getAppContext().getResources().getString(R.string.wind_direction_north));
                    subcolumnValue.setValue(8);
                    topSubcolumnValue.setValue(8.1f);
                } else {
                    subcolumnValue.setValue(0);
                    topSubcolumnValue.setValue(0.1f);
                }



                // The time label sits at the column's x, so the axis value list lines up with the
                // column index.
                axisPoint = new AxisValue(x);



                try {
                    Date DateObj = Utils.dateFormat.parse(podatek.getCas());

                    axisPoint.setLabel(Utils.dateFormatUra.format(DateObj));

                } catch (ParseException e) {
                    Log.e("DETAILACTIVITY", e.getLocalizedMessage());
                }

                // Each column holds one subcolumn, so a touch always reports subcolumnIndex 0.
                List<SubcolumnValue> subcolumnValuesList = new ArrayList<>();
                topSubcolumnValue.setColor(chartDirection1Layout.getSolidColor());

                subcolumnValuesList.add(subcolumnValue);

                // All columns share this fixed colour regardless of direction.
                int colorForColumn =Color.parseColor("#FFA500");

                subcolumnValue.setColor(colorForColumn);

                Column column = new Column(subcolumnValuesList);
                column.setHasLabels(false);

                vColumn.add(column);

                vAxisValues.add(axisPoint);
                x++;

            }


            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            axisY.setTextColor(axisTextColor);
            axisX.setTextColor(axisTextColor);
            axisX.setValues(vAxisValues);

            axisX.setHasTiltedLabels(tiltedLabels);


            axisY.setHasSeparationLine(true);
            axisY.setValues(axisValues);

            columnChartData.setAxisXBottom(axisX);
            columnChartData.setAxisYLeft(axisY);

            // Stacked columns with base 0 grow upward from the bottom of the axis.
            columnChartData.setStacked(true);

            columnChartData.setBaseValue(0f);

            columnChartData.setColumns(vColumn);
            chartVeterSmer.setColumnChartData(columnChartData);
            chartVeterSmer.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
                @Override
                public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue subcolumnValue) {

                    String itemValue;
                    String itemName;

                    if (subcolumnIndex == 0 ) {
                        itemName = String.valueOf(axisX.getValues().get(columnIndex).getLabelAsChars());
                        // Height 1 to 8 maps to axis label index 0 to 7, for example height 3
                        // gives index 2, the south-west label.
                        itemValue = String.valueOf(axisValues.get((int)subcolumnValue.getValue() -1).getLabelAsChars());

                        String label = String.format(getResources().getString(R.string.chart_veter_smer_itemtip), itemName, itemValue);

                        Snackbar.make(swipeRefreshLayout,
                                label,
                                Snackbar.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onValueDeselected() {

                }
            });


            // Fixes the y range to 0..10 so heights 1 to 9 fit, then switches off viewport
            // calculation so the chart keeps these bounds.
            Viewport viewport = new Viewport(chartVeterSmer.getMaximumViewport());
            viewport.top = 10f;
            viewport.bottom = 0f;
            chartVeterSmer.setMaximumViewport(viewport);
            viewport.inset(viewport.width(), 0);
            chartVeterSmer.setCurrentViewport(viewport);
            chartVeterSmer.setViewportCalculationEnabled(false);
            chartVeterSmer.setZoomLevel(chartVeterSmer.getCurrentViewport().centerX(), chartVeterSmer.getCurrentViewport().centerY(), zoomLevel(podatekList.size()));

        }


        return chartVeterSmer;


    }


    /**
     * Builds the wind speed (cyan) and gust (red) line chart from podatekList and stores it in
     * chartSpeedGusts1.
     */
    private void nastaviChartVeterSunkiHitrost(boolean animationEnabled, boolean secondAxisEnabled, SenzorType nullValue, SenzorType pressureSenzor) {


        LineChartData data = new LineChartData();

        final LineChartView dynamicLineChart = findViewById(R.id.chart_veter_sunki_hitrost_1);

        dynamicLineChart.setInteractive(interactive);
        dynamicLineChart.setZoomType(zoomTypeSpeedGust);
        dynamicLineChart.setZoomEnabled(zoomEnabled);

        List<PointValue> values = new ArrayList<PointValue>();
        List<PointValue> values2 = new ArrayList<PointValue>();
        List<AxisValue> vAxisValues = new ArrayList<AxisValue>();
        AxisValue axisPoint;

        PointValue pointValue;


        // Readings sit at x = 1, 2, 3 and so on, in list order.
        int x = 1;
        for (Podatek podatek : podatekList) {

            // Readings with at least one value add a point to both lines, with the missing value
            // drawn at 0; readings with neither add no point.
            if ((podatek.getHitrostVetra() != null) || (podatek.getSunkiVetra() != null)) {

                if (podatek.getHitrostVetra() != null) {
                    pointValue = new PointValue(x, podatek.getHitrostVetra().floatValue());
                    values.add(pointValue);
                } else {

                    pointValue = new PointValue(x, 0f);
                    values.add(pointValue);
                }

                if (podatek.getSunkiVetra() != null) {
                    pointValue = new PointValue(x, podatek.getSunkiVetra().floatValue());
                    values2.add(pointValue);
                } else {

                    pointValue = new PointValue(x, 0f);
                    values2.add(pointValue);
                }
            }


            // Every reading adds an axis label, so this list can be longer than the point lists
            // when some readings have neither value.
            axisPoint = new AxisValue(x);

            try {
                Date DateObj = Utils.dateFormat.parse(podatek.getCas());
                axisPoint.setLabel(Utils.dateFormatUra.format(DateObj));

            } catch (ParseException e) {
                Log.e("DETAILACTIVITY", e.getLocalizedMessage());
            }

            vAxisValues.add(axisPoint);
            x++;

        }


        Axis axisX = new Axis();  // X axis
        Axis axisY = new Axis().setHasLines(true);  // Y axis
        axisY.setTextColor(axisTextColor);
        axisX.setTextColor(axisTextColor);
        //In most cased you can call data model methods in builder-pattern-like manner.
        axisX.setValues(vAxisValues);

        axisX.setHasTiltedLabels(tiltedLabels);



        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);


        List<Line> lines = new ArrayList<Line>();

        Line lineHitrost = new Line(values).setColor(Color.CYAN).setCubic(cubicLine);
        lineHitrost.setPointRadius(pointRadius);
        lines.add(lineHitrost);
        // Added second, so line index 0 is speed and index 1 is gusts.
        Line lineSunki = new Line(values2).setColor(Color.RED).setCubic(cubicLine);
        lineSunki.setPointRadius(pointRadius);
        lines.add(lineSunki);

        data.setBaseValue(0f);
        data.setLines(lines);

        dynamicLineChart.setLineChartData(data);

        dynamicLineChart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int line, int pointIndex, PointValue pointObject) {

                // A reading with neither value has a label but no point, so the label is found by x,
                // which starts at 1.
                String itemName = String.valueOf(axisX.getValues().get((int) pointObject.getX() - 1).getLabelAsChars());
                // Both lines gain a point together, so pointIndex finds the matching speed and
                // gust whichever line was touched.
                String itemValue1 =  "" + lineHitrost.getValues().get(pointIndex).getY();
                String itemValue2 =  "" + lineSunki.getValues().get(pointIndex).getY();



                // The format receives the gust value before the speed value.
                String label = String.format(getResources().getString(R.string.chart_veter_sunki_hitrost_itemtip), itemName, itemValue2, itemValue1);

                Snackbar.make(swipeRefreshLayout,
                        label,
                        Snackbar.LENGTH_LONG).show();



            }
            @Override
            public void onValueDeselected() {
            }
        });

        // A non-empty list, guaranteed by initCharts, sets all four on the first reading.
        Double maxSpeed= null;
        Double minSpeed=null;
        Double maxGust=null;
        Double minGust=null;


        for (Podatek podatek: podatekList) {

            // A missing speed or gust is drawn at 0 above, so the range counts it as 0.
            Double hitrost = podatek.getHitrostVetra() != null ? podatek.getHitrostVetra() : 0d;
            Double sunki = podatek.getSunkiVetra() != null ? podatek.getSunkiVetra() : 0d;
            if ( maxSpeed == null) {
                maxSpeed = hitrost;
                minSpeed= hitrost;
                minGust=sunki;
                maxGust=sunki;
            }


            if (hitrost > maxSpeed) {
                maxSpeed = hitrost;
            }
            if (hitrost < minSpeed) {
                minSpeed = hitrost;
            }


            if (sunki > maxGust) {
                maxGust = sunki;
            }
            if (sunki < minGust) {
                minGust = sunki;
            }



        }


        Double upperValue=new Double(0);
        Double lowerValue=new Double(0);

        // The upper bound is the larger of the two maximums, and the lower bound is the smaller of
        // the two minimums.
        if(maxGust >maxSpeed) upperValue=maxGust; else  upperValue=maxSpeed;

        if(minGust <minSpeed) lowerValue=minGust;  else   lowerValue=minSpeed;

        // A custom viewport is set only when all speeds and gusts are equal, widening them by 1
        // and then the modifier. Otherwise the chart keeps the viewport it calculated from the
        // data.
        if (lowerValue.equals(upperValue)) {
            upperValue = upperValue + 1;
            lowerValue= lowerValue - 1;

            // All speeds and gusts at 3 give upper 4 and lower 2, then a view from 1 to 5.
            Viewport view = new Viewport(dynamicLineChart.getMaximumViewport());
            view.top = upperValue.floatValue() + CHART_VIEWPORT_MODIFIER;
            view.bottom = lowerValue.floatValue() - CHART_VIEWPORT_MODIFIER;

            dynamicLineChart.setMaximumViewport(view);
            dynamicLineChart.setCurrentViewport(view);

            dynamicLineChart.setZoomLevel(dynamicLineChart.getCurrentViewport().centerX(), dynamicLineChart.getCurrentViewport().centerY(),zoomLevel(podatekList.size()));
            dynamicLineChart.moveTo(view.width(), dynamicLineChart.getCurrentViewport().centerY());

        }

        chartSpeedGusts1 = dynamicLineChart;


    }


    /**
     * Maps a sensor type value to a line colour: temperature blue, the three battery sensors one
     * parsed colour, humidity and pressure green, anything else magenta.
     */
    private Integer vrniBarvoGrafa(int senzor) {


        if (senzor == SenzorType.TEMPERATURE.getValue()) return Color.BLUE;
        if (senzor == SenzorType.BATTERY_1.getValue()) return Color.parseColor("#800080");
        if (senzor == SenzorType.BATTERY_2.getValue()) return Color.parseColor("#800080");
        if (senzor == SenzorType.BATTERY_3.getValue()) return Color.parseColor("#800080");
        if (senzor == SenzorType.HUMIDITY.getValue()) return Color.GREEN;
        if (senzor == SenzorType.PRESSURE.getValue()) return Color.GREEN;

        return Color.MAGENTA;
    }


    /**
     * Returns the larger value, or max on a tie; both arguments are unboxed, so neither may be
     * null.
     */
    private double vrniMax(Double max, Double value) {
        if (max >= value) return max;
        else return value;
    }

    /**
     * Returns the smaller value, or min on a tie; both arguments are unboxed, so neither may be
     * null.
     */
    private double vrniMin(Double min, Double value) {
        if (min <= value) return min;
        else return value;
    }



    /**
     * Scans the readings for the field chosen by bValue and returns its largest value when max is
     * true, its smallest otherwise.
     */
    private Double vrniBorderValue(List<Podatek> podatekList, boolean max, BorderValue bValue) {

        Double min = Double.MIN_VALUE;
        Double maks = Double.MAX_VALUE;
        Double izbranaVrednost;

        // An empty list or a bValue matching none of the three cases returns this starting
        // constant unchanged.
        if (max) {
            izbranaVrednost = min;
        } else {
            izbranaVrednost = maks;
        }


        // Each field is unboxed in the comparisons, so a reading with a null value in the selected
        // field throws.
        for (Podatek podatek : podatekList) {

            if (bValue == BorderValue.TEMP_1) {
                if (max && izbranaVrednost < podatek.getTemperatura()) {
                    izbranaVrednost = podatek.getTemperatura();

                } else if (!max && izbranaVrednost > podatek.getTemperatura()) {
                    izbranaVrednost = podatek.getTemperatura();
                }
            } else


            if (bValue == BorderValue.HITROST_1) {
            if (max && izbranaVrednost < podatek.getHitrostVetra()) {
                izbranaVrednost = podatek.getHitrostVetra();

            } else if (!max && izbranaVrednost > podatek.getHitrostVetra()) {
                izbranaVrednost = podatek.getHitrostVetra();
            }
        } else

            if (bValue == BorderValue.SUNKI_1) {
                if (max && izbranaVrednost < podatek.getSunkiVetra()) {
                    izbranaVrednost = podatek.getSunkiVetra();

                } else if (!max && izbranaVrednost > podatek.getSunkiVetra()) {
                    izbranaVrednost = podatek.getSunkiVetra();
            }
        }

    }
        return izbranaVrednost;
    }
}
