/*
 * Keeps stations (Postaja) and their weather readings (Podatek) in a local SQLite database,
 * linking readings to stations by the hashid text rather than by _id. open must run before any
 * query or write, because it builds a fresh DBmanager and stores the writable handle in db, which
 * every other method uses; close ends it. Station rows arrive through shraniSeznamPostaj as an
 * insert-or-update keyed on hashid, while the selection and order columns are changed only by the
 * targeted update methods. Methods that turn cursors into entities close them before returning;
 * methods that return a Cursor leave it on the first row and leave closing to the caller.
 */
package si.raldeza.api.skytech.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import si.raldeza.api.skytech.entitete.Podatek;
import si.raldeza.api.skytech.entitete.Postaja;
import si.raldeza.api.skytech.util.Constants;

public class DBHelper {
	/**
	 * Creates the schema on first open and rebuilds it on a version change. SQLiteOpenHelper calls
	 * these methods, not this class.
	 */
	class DBmanager extends SQLiteOpenHelper {
		// konstruktor DBManager-ja
		public DBmanager(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// A failure here is only logged, not rethrown.
			try {
				db.execSQL("create table " + POSTAJA + " (" + POSTAJA_ID
						+ " integer primary key autoincrement," + POSTAJA_NAME
						+ " text," + POSTAJA_TELEFON + " text, "
						+ POSTAJA_IZBRANA + " int, " + POSTAJA_VRSTNI_RED
						+ " int, " + POSTAJA_HASHID
						+ " text, "+POSTAJA_SERVICE + " integger default 0, " + POSTAJA_LOCCATION + " real, "
						+ POSTAJA_ALTITUDE + " real, " + POSTAJA_LATITUDE + " real, " 
						+ POSTAJA_LONGITUDE + " real, " 
						+ POSTAJA_DIRETION_RED + " text, " 
						+ POSTAJA_DIRETION_YELLOW + " text, "
						+ POSTAJA_DIRETION_GREEN + " text "
						+ " )");
				// Podatek has no foreign key; its hashid column ties each reading to a station's
				// hash_id column.
				db.execSQL("create table " + PODATEK + " (" + PODATEK_ID
						+ " integer primary key autoincrement," + PODATEK_CAS
						+ " text," + PODATEK_TEMPERATURA + " int,"
						+ PODATEK_SMER_VETRA + " int, " + PODATEK_HITROST_VETRA
						+ " real, " + PODATEK_HASH + " text,"
						+ PODATEK_SUNKI_VETRA + " real)");
			} catch (SQLException e) {
				Log.e("DBHelper onCreate  ", "Error creating table " + e.getMessage());
			}
		}

		/**
		 * Any change of DB_VERSION drops both tables and recreates them, so all stations,
		 * selections and stored readings are lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// briše obstoječi tabeli
			db.execSQL("drop table " + POSTAJA);
			db.execSQL("drop table " + PODATEK);
			// ustvari novi tabeli
			onCreate(db);
		}

	}

	/**
	 * Writable handle shared by all query methods. It stays null until open has run.
	 */
	private SQLiteDatabase db;
	private DBmanager dbManager;
	Context context;

	private final String DB_NAME = "windGo";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes all
	 * data.
	 */
	private final int DB_VERSION = 2;

	// --Tabela Postaja--//
	private final String POSTAJA = "Postaja";

	private final String POSTAJA_ID = "_id";
	private final String POSTAJA_TELEFON = "telefon";
	private final String POSTAJA_NAME = "name";
	private final String POSTAJA_IZBRANA = "izbrana";
	private final String POSTAJA_VRSTNI_RED = "vrstni_red";
	private final String POSTAJA_HASHID = "hash_id";
	private final String POSTAJA_SERVICE = "service";
	private final String POSTAJA_LOCCATION = "location";
	private final String POSTAJA_ALTITUDE = "altidtude";
	private final String POSTAJA_LATITUDE = "latitude";
	private final String POSTAJA_LONGITUDE = "longtitude";
	private final String POSTAJA_DIRETION_RED = "direction_red";
	private final String POSTAJA_DIRETION_YELLOW = "direction_yellow";
	private final String POSTAJA_DIRETION_GREEN = "direction_green";

	// --Tabela Podatek
	private final String PODATEK = "Podatek";

	private final String PODATEK_ID = "_id";
	private final String PODATEK_CAS = "cas";
	private final String PODATEK_TEMPERATURA = "temperatura";
	private final String PODATEK_SMER_VETRA = "smer";
	private final String PODATEK_HITROST_VETRA = "hitrost";
	private final String PODATEK_SUNKI_VETRA = "sunki";
	private final String PODATEK_HASH = "hashid";

	// konstruktor
	public DBHelper(Context context) {
		this.context = context;
	}

	public void close() {
		dbManager.close();
	}

	/**
	 * Each call builds a new DBmanager and replaces the previous reference, so each open should be
	 * paired with a close before the next open. On an SQLException the error is only logged and db
	 * keeps its earlier value.
	 */
	public void open() {
		try {
			dbManager = new DBmanager(context);
			db = dbManager.getWritableDatabase();

		} catch (SQLException e) {
			Log.e("DBHelper ", "Error openning db " + e.getMessage());
		}
	}

	/**
	 * New stations always start unchosen with Constants.DEFAULT_ORDER, and telefon is never
	 * written here. Returns true when insert gives a positive row id; insert returns -1 on
	 * failure.
	 */
	public Boolean addPostaja(Postaja postaja) {
		ContentValues postajaValues = new ContentValues();

		postajaValues.put(POSTAJA_NAME, postaja.getName());
		postajaValues.put(POSTAJA_IZBRANA, 0);
		postajaValues.put(POSTAJA_VRSTNI_RED,Constants.DEFAULT_ORDER);
		postajaValues.put(POSTAJA_HASHID, postaja.getHashid());
		postajaValues.put(POSTAJA_SERVICE, postaja.getService());
		postajaValues.put(POSTAJA_LOCCATION, postaja.getLoccation());
		postajaValues.put(POSTAJA_ALTITUDE, postaja.getAltitude());
		postajaValues.put(POSTAJA_LONGITUDE, postaja.getLongitude());
		postajaValues.put(POSTAJA_LATITUDE, postaja.getLatitude());
		postajaValues.put(POSTAJA_DIRETION_RED, postaja.getDiretionRed());
		postajaValues.put(POSTAJA_DIRETION_YELLOW, postaja.getDiretionYellow());
		postajaValues.put(POSTAJA_DIRETION_GREEN, postaja.getDiretionGreen());
		return db.insert(POSTAJA, null, postajaValues) > 0;
	}

	/**
	 * MAX spans every row, chosen or not, so unchosen rows holding Constants.DEFAULT_ORDER count
	 * toward the result too.
	 */
	public Integer maxOrder() throws SQLException {
		Integer maxOrder = 0;
		String sql = "SELECT MAX(" + POSTAJA_VRSTNI_RED + ") MAXORDER FROM "
				+ POSTAJA;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			cursor.moveToFirst();
			maxOrder = cursor.getInt(0);
			cursor.close();
		}
		return maxOrder;
	}

	/**
	 * Closes the gap left by a station that held order from: each chosen station above it moves
	 * down one. Example: with from = 1, the remaining orders 0,2,3 become 0,1,2. DBController
	 * unchooses the station first, so the station itself is not shifted.
	 */
	public void zmanjsajOrder(Integer from) throws SQLException {
		String sql = "UPDATE " + POSTAJA + " SET " + POSTAJA_VRSTNI_RED + " = "
				+ POSTAJA_VRSTNI_RED + "-1 WHERE " + POSTAJA_VRSTNI_RED + "> "
				+ from + " AND " + POSTAJA_IZBRANA + "= 1";
		db.execSQL(sql);
	}

	/**
	 * Matches by _id and writes the flag and the order together. Returns true when at least one
	 * row changed.
	 */
	public boolean spremeniIzbiroPostaje(int postajaId, int izbrana,
			int vrstniRed) {
		ContentValues postajaValues = new ContentValues();
		postajaValues.put(POSTAJA_IZBRANA, izbrana);
		postajaValues.put(POSTAJA_VRSTNI_RED, vrstniRed);
		return db.update(POSTAJA, postajaValues, POSTAJA_ID + "=" + postajaId,
				null) > 0;
	}

	// metoda za spreminjanje
	public boolean updatePostaja(Postaja postaja) {
		ContentValues postajaValues = new ContentValues();

		postajaValues.put(POSTAJA_NAME, postaja.getName());

		if (postaja.getVrstniRed() != null)
			postajaValues.put(POSTAJA_VRSTNI_RED, postaja.getVrstniRed());

		postajaValues.put(POSTAJA_HASHID, postaja.getHashid());
		postajaValues.put(POSTAJA_SERVICE, postaja.getService());
		postajaValues.put(POSTAJA_LOCCATION, postaja.getLoccation());
		postajaValues.put(POSTAJA_ALTITUDE, postaja.getAltitude());
		postajaValues.put(POSTAJA_LONGITUDE, postaja.getLongitude());
		postajaValues.put(POSTAJA_LATITUDE, postaja.getLatitude());
		postajaValues.put(POSTAJA_DIRETION_RED, postaja.getDiretionRed());
		postajaValues.put(POSTAJA_DIRETION_YELLOW, postaja.getDiretionYellow());
		postajaValues.put(POSTAJA_DIRETION_GREEN, postaja.getDiretionGreen());
		return db.update(POSTAJA, postajaValues, POSTAJA_HASHID + "= ?",
				new String[] { String.valueOf(postaja.getHashid()) }) > 0;

	}
	
	// metoda za spreminjanje vrstnega reda
	public boolean updatePostajaVrstniRed(Postaja postaja) {
		ContentValues postajaValues = new ContentValues();
		postajaValues.put(POSTAJA_VRSTNI_RED, postaja.getVrstniRed());
			return db.update(POSTAJA, postajaValues, POSTAJA_HASHID + "= ?",
				new String[] { String.valueOf(postaja.getHashid()) }) > 0;

	}

	//vrne Kurzor z vsemi postajamu v tabeli
	public Cursor getPostaje() throws SQLException {
		// The cursor is on the first row, or past the end when the table is empty; the caller
		// closes it.
		String sql = "SELECT * FROM " + POSTAJA + " ORDER BY name";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}
	
	//vrne seznam izbranih postaj po vrstnem redu
	public List<Postaja> getIzbranePostajeList()
			throws SQLException {
		// Builds the chosen stations in vrstni_red order from getIzbranePostaje. The first row is
		// read before the loop because that cursor is already positioned on it, and moveToNext
		// then walks the rest. izbrana is not copied into these objects.
		Postaja p;
		List<Postaja> izbrane = new ArrayList<Postaja>();

		Cursor cursor = getIzbranePostaje();
		try {
			// An empty result gives an empty list.
			if (cursor.getCount() > 0) {

				// prvi element
				p = new Postaja();
				p.set_id(cursor.getInt(cursor.getColumnIndex(POSTAJA_ID)));
				p.setName(cursor.getString(cursor
						.getColumnIndex(POSTAJA_NAME)));
				p.setVrstniRed(cursor.getInt(cursor
						.getColumnIndex(POSTAJA_VRSTNI_RED)));
				p.setHashid(cursor.getString(cursor
						.getColumnIndex(POSTAJA_HASHID)));
				p.setService(cursor.getInt(cursor
						.getColumnIndex(POSTAJA_SERVICE)));
				p.setLoccation(cursor.getInt(cursor
						.getColumnIndex(POSTAJA_LOCCATION)));
				p.setAltitude(cursor.getDouble(cursor
						.getColumnIndex(POSTAJA_ALTITUDE)));
				p.setLongitude(cursor.getDouble(cursor
						.getColumnIndex(POSTAJA_LONGITUDE)));
				p.setLatitude(cursor.getDouble(cursor
						.getColumnIndex(POSTAJA_LATITUDE)));
				p.setDiretionRed(cursor.getString(cursor
						.getColumnIndex(POSTAJA_DIRETION_RED)));
				p.setDiretionYellow(cursor.getString(cursor
						.getColumnIndex(POSTAJA_DIRETION_YELLOW)));
				p.setDiretionGreen(cursor.getString(cursor
						.getColumnIndex(POSTAJA_DIRETION_GREEN)));
				izbrane.add(p);

				// vse ostale
				while (cursor.moveToNext()) {
					p = new Postaja();
					p.set_id(cursor.getInt(cursor.getColumnIndex(POSTAJA_ID)));
					p.setName(cursor
							.getString(cursor.getColumnIndex(POSTAJA_NAME)));
					p.setVrstniRed(cursor.getInt(cursor
							.getColumnIndex(POSTAJA_VRSTNI_RED)));
					p.setHashid(cursor.getString(cursor
							.getColumnIndex(POSTAJA_HASHID)));
					p.setService(cursor.getInt(cursor
							.getColumnIndex(POSTAJA_SERVICE)));
					p.setLoccation(cursor.getInt(cursor
							.getColumnIndex(POSTAJA_LOCCATION)));
					p.setAltitude(cursor.getDouble(cursor
							.getColumnIndex(POSTAJA_ALTITUDE)));
					p.setLongitude(cursor.getDouble(cursor
							.getColumnIndex(POSTAJA_LONGITUDE)));
					p.setLatitude(cursor.getDouble(cursor
							.getColumnIndex(POSTAJA_LATITUDE)));
					p.setDiretionRed(cursor.getString(cursor
							.getColumnIndex(POSTAJA_DIRETION_RED)));
					p.setDiretionYellow(cursor.getString(cursor
							.getColumnIndex(POSTAJA_DIRETION_YELLOW)));
					p.setDiretionGreen(cursor.getString(cursor
							.getColumnIndex(POSTAJA_DIRETION_GREEN)));

					izbrane.add(p);
				}
			}
		} finally {
			cursor.close();
		}
		return izbrane;
	}

	// metoda ki vrne kurzor ki vsebuje seznam postaj katerih ime se ujema z
	// kljucnoo besedo
	public Cursor getPostaje(String keyword) throws SQLException {
		// Case-insensitive substring match: the keyword bled becomes %BLED% and matches any name
		// that contains it once upper-cased. keyword must not be null.
		String sql = "SELECT * FROM " + POSTAJA + " WHERE  " + "UPPER("
				+ POSTAJA_NAME + ") LIKE ?" + " ORDER BY " + POSTAJA_NAME
				+ "";
		String[] args = { "%" + keyword.toUpperCase() + "%" };
		Cursor cursor = db.rawQuery(sql, args);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Cursor over the station with this _id, which gives zero or one row because _id is the
	 * primary key.
	 */
	public Cursor getPostaja(Integer id) throws SQLException {
		String sql = "SELECT * FROM " + POSTAJA + " WHERE " + POSTAJA_ID
				+ " = '" + id + "'";

		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}

	/**
	 * hash_id has no unique constraint, so several rows may match; getPostajaHashId reads only the
	 * first.
	 */
	public Cursor getPostaja(String hashid) throws SQLException {
		String sql = "SELECT * FROM " + POSTAJA + " WHERE " + POSTAJA_HASHID
				+ " = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(hashid) });
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}

	
	/**
	 * Copies every column except telefon, including izbrana, from the first matching row.
	 */
	public Postaja getPostajaHashId(String hashid) {
		Cursor postajaCursor;
		Postaja postaja = new Postaja();
		postajaCursor = this.getPostaja(hashid);

		// An unknown hashid gives an empty Postaja.
		if (postajaCursor != null && postajaCursor.getCount() > 0) {
			postaja.set_id(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_ID)));
			postaja.setName(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_NAME)));
			postaja.setVrstniRed(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_VRSTNI_RED)));
			postaja.setHashid(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_HASHID)));
			postaja.setService(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_SERVICE)));
			postaja.setLoccation(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_LOCCATION)));
			postaja.setAltitude(postajaCursor.getDouble(postajaCursor
					.getColumnIndex(POSTAJA_ALTITUDE)));
			postaja.setLongitude(postajaCursor.getDouble(postajaCursor
					.getColumnIndex(POSTAJA_LONGITUDE)));
			postaja.setLatitude(postajaCursor.getDouble(postajaCursor
					.getColumnIndex(POSTAJA_LATITUDE)));
			postaja.setDiretionRed(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_DIRETION_RED)));
			postaja.setDiretionYellow(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_DIRETION_YELLOW)));
			postaja.setDiretionGreen(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_DIRETION_GREEN)));
			postaja.setIzbrana(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_IZBRANA)));
		}
		postajaCursor.close();
		return postaja;
	}
	
	/**
	 * Same mapping as getPostajaHashId, but looked up by _id. DBController.spremeniIzbiroPostaje
	 * relies on the izbrana and vrstni_red values read here.
	 */
	public Postaja getPostajaId(Integer id) {
		Cursor postajaCursor;
		Postaja postaja = new Postaja();
		postajaCursor = this.getPostaja(id);

		// An unknown id gives an empty Postaja.
		if (postajaCursor != null && postajaCursor.getCount() > 0) {
			postaja.set_id(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_ID)));
			postaja.setName(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_NAME)));
			postaja.setVrstniRed(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_VRSTNI_RED)));
			postaja.setHashid(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_HASHID)));
			postaja.setService(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_SERVICE)));
			postaja.setLoccation(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_LOCCATION)));
			postaja.setAltitude(postajaCursor.getDouble(postajaCursor
					.getColumnIndex(POSTAJA_ALTITUDE)));
			postaja.setLongitude(postajaCursor.getDouble(postajaCursor
					.getColumnIndex(POSTAJA_LONGITUDE)));
			postaja.setLatitude(postajaCursor.getDouble(postajaCursor
					.getColumnIndex(POSTAJA_LATITUDE)));
			postaja.setDiretionRed(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_DIRETION_RED)));
			postaja.setDiretionYellow(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_DIRETION_YELLOW)));
			postaja.setDiretionGreen(postajaCursor.getString(postajaCursor
					.getColumnIndex(POSTAJA_DIRETION_GREEN)));
			postaja.setIzbrana(postajaCursor.getInt(postajaCursor
					.getColumnIndex(POSTAJA_IZBRANA)));
		}
		postajaCursor.close();
		return postaja;
	}

	/**
	 * Returns true when at least one station row carries this hashid.
	 */
	public Boolean ifPostajaExists(String hashid) throws SQLException {
		String sql = "SELECT * FROM " + POSTAJA + " WHERE " + POSTAJA_HASHID
				+ " = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(hashid) });
		if (cursor != null)
			cursor.moveToFirst();
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		return exists;
	}

	
	/**
	 * Returns only chosen rows, in ascending vrstni_red order; getIzbranePostajeList consumes and
	 * closes this cursor.
	 */
	public Cursor getIzbranePostaje() throws SQLException {
		String sql = "SELECT * FROM " + POSTAJA + " WHERE " + POSTAJA_IZBRANA
				+ "= 1 ORDER BY " + POSTAJA_VRSTNI_RED;
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Inserts or updates each station by hashid: known stations keep their selection and order,
	 * and new ones arrive unchosen. Each item costs one lookup plus one write, and no transaction
	 * wraps the loop.
	 */
	public void shraniSeznamPostaj(List<Postaja> postaje) {
		for (int i = 0; i < postaje.size(); i++) {
			Postaja p = postaje.get(i);
			if (ifPostajaExists(p.getHashid())) {
				this.updatePostaja(p);
			} else {
				this.addPostaja(p);
			}
		}
	}

	/**
	 * Returns true when the insert gives a positive row id. The hashid links the reading to its
	 * station.
	 */
	public Boolean addPodatek(String cas, double temperatura,
			double hitrost_vetra, double sunki_vetra, int smer_vetra,
			String hashid) {
		ContentValues podatekValues = new ContentValues();

		podatekValues.put(PODATEK_CAS, cas);
		podatekValues.put(PODATEK_HITROST_VETRA, hitrost_vetra);
		podatekValues.put(PODATEK_SMER_VETRA, smer_vetra);
		podatekValues.put(PODATEK_SUNKI_VETRA, sunki_vetra);
		podatekValues.put(PODATEK_TEMPERATURA, temperatura);
		podatekValues.put(PODATEK_HASH, hashid);
		return db.insert(PODATEK, null, podatekValues) > 0;

	}

	/**
	 * Inserts readings in list order, so a later item gets a higher _id, which getPodatki(hashid)
	 * sorts on.
	 */
	public void shraniPodatke(List<Podatek> podatki) {
		for (Podatek p : podatki) {

			this.addPodatek(p.getCas(), p.getTemperatura(),
					p.getHitrostVetra(), p.getSunkiVetra(), p.getSmerVetra(),
					p.getPodatekHashid());
		}
	}

	/**
	 * Deletes by _id and returns true when a row was removed.
	 */
	public boolean deletePodatek(int podatekId) {
		return db.delete(PODATEK, PODATEK_ID + "=" + podatekId, null) > 0;
	}

	/**
	 * A null hashid deletes every stored reading of every station.
	 */
	public void deletePodatkeOPostaji(String hashid) {
		if (hashid != null) {
			String sql = "delete from " + PODATEK + " WHERE " + PODATEK_HASH
					+ " = ?";
			db.execSQL(sql, new Object[] { hashid });
		} else {
			db.execSQL("delete from " + PODATEK);
		}

	}

	/**
	 * Newest insert comes first, ordered by _id descending. The cursor starts on the first row and
	 * the caller closes it.
	 */
	public Cursor getPodatki(String hashid) throws SQLException {
		String sql = "SELECT * FROM " + PODATEK + " WHERE " + PODATEK_HASH
				+ " = ?"
				+ " ORDER BY " + PODATEK_ID + " DESC";

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(hashid) });
		if (cursor != null)
			cursor.moveToFirst();
		return cursor;
	}
	
	//vrne samo zadnji podatek
	public Podatek getZadnjiPodatek(String hashid) throws SQLException {
		
		// Picks the row whose cas sorts highest as text, so cas strings must sort in time order
		// for this to be the latest reading. With no readings, the empty Podatek is returned.
		Podatek p = new Podatek();

		String sql = "SELECT * FROM " + PODATEK + " WHERE " + PODATEK_HASH
				+ " = ?" + " ORDER BY cas DESC";

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(hashid) });
		try {
			if (cursor != null)
				cursor.moveToFirst();
			
			if (cursor.getCount() > 0) {
				p.setPodatekHashid(cursor.getString(cursor
						.getColumnIndex(PODATEK_HASH)));
				p.setCas(cursor.getString(cursor
						.getColumnIndex(PODATEK_CAS)));
				p.setHitrostVetra(cursor.getDouble(cursor
						.getColumnIndex(PODATEK_HITROST_VETRA)));
				p.setSmerVetra(cursor.getInt(cursor
						.getColumnIndex(PODATEK_SMER_VETRA)));
				p.setSunkiVetra(cursor.getDouble(cursor
						.getColumnIndex(PODATEK_SUNKI_VETRA)));
				p.setTemperatura(cursor.getDouble(cursor
						.getColumnIndex(PODATEK_TEMPERATURA)));
			}

		} finally {
			cursor.close();
		}
		return p;
	}
	
	/**
	 * Reads at most numElements readings, newest inserted first. The first row is always added
	 * before the limit check, so numElements 0 still gives one reading when any exist. With 10
	 * rows and numElements 3, the loop adds rows two and three and then breaks.
	 */
	public List<Podatek> getPodatki(String hashid, Integer numElements) {

		Podatek p;
		List<Podatek> podatki = new ArrayList<Podatek>();
		Cursor cursor = getPodatki(hashid);
		try {
			if (cursor.getCount() > 0) {

				// prvi element
				p = new Podatek();
				p.setPodatekHashid(cursor.getString(cursor
						.getColumnIndex(PODATEK_HASH)));
				p.setCas(cursor.getString(cursor.getColumnIndex(PODATEK_CAS)));
				p.setHitrostVetra(cursor.getDouble(cursor
						.getColumnIndex(PODATEK_HITROST_VETRA)));
				p.setSunkiVetra(cursor.getDouble(cursor
						.getColumnIndex(PODATEK_SUNKI_VETRA)));
				p.setTemperatura(cursor.getDouble(cursor
						.getColumnIndex(PODATEK_TEMPERATURA)));
				p.setSmerVetra(cursor.getInt(cursor
						.getColumnIndex(PODATEK_SMER_VETRA)));
				podatki.add(p);

				// vse ostalo
				while (cursor.moveToNext()) {
					// Once the list reaches numElements, the loop stops instead of reading the
					// remaining rows.
					if (podatki.size() < numElements) {
						p = new Podatek();
						p.setPodatekHashid(cursor.getString(cursor
								.getColumnIndex(PODATEK_HASH)));
						p.setCas(cursor.getString(cursor
								.getColumnIndex(PODATEK_CAS)));
						p.setHitrostVetra(cursor.getDouble(cursor
								.getColumnIndex(PODATEK_HITROST_VETRA)));
						p.setSunkiVetra(cursor.getDouble(cursor
								.getColumnIndex(PODATEK_SUNKI_VETRA)));
						p.setTemperatura(cursor.getDouble(cursor
								.getColumnIndex(PODATEK_TEMPERATURA)));
						p.setSmerVetra(cursor.getInt(cursor
								.getColumnIndex(PODATEK_SMER_VETRA)));

						podatki.add(p);
					} else {
						break;
					}
				}
			}
		} finally {
			cursor.close();
		}
		return podatki;
	}

}
