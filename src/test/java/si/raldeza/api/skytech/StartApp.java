package si.raldeza.api.skytech;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import si.raldeza.api.skytech.web.WebRequestHandler;
import weatherapi.WeatherApiStandIn;

/**
 * Starts the app the way it runs here: the weather API stand-in on a data file (-Dskytech.data,
 * else the sample), MainActivity under Robolectric pointed at it, then, once the first download
 * has ended, a picture of the screen in target/screen.png. Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = WeatherApiStandIn.start(0,
                Paths.get(System.getProperty("skytech.data", "stubs/weatherapi/sample-stations.json")));
        try {
            System.setProperty(WebRequestHandler.BASE_URL_PROPERTY,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/rest_api.php");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.listview_station_list);
            for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to target/screen.png");
        } finally {
            server.stop(0);
        }
    }
}
