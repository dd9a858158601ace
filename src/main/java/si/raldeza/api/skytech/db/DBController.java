/*
 * Gives the rest of the app plain Postaja and Podatek objects, opening the database through
 * DBHelper before each call and closing it afterwards. The selection methods keep chosen stations
 * in a gapless order: choosing a station appends it after the current maximum, and unchoosing
 * resets its row and moves later stations down by one.
 */
package si.raldeza.api.skytech.db;

import android.content.Context;
import android.util.Log;

import java.util.List;

import si.raldeza.api.skytech.entitete.Podatek;
import si.raldeza.api.skytech.entitete.Postaja;
import si.raldeza.api.skytech.util.Constants;

public class DBController {

	private DBHelper dbHelper;


	public DBController(Context  context) {
		dbHelper = new DBHelper(context);
	}
	
	
	public List<Postaja> vrniListPostaj() {
		dbHelper.open();
		List<Postaja> izbranePostajeList = dbHelper.getIzbranePostajeList();
		dbHelper.close();	
		for(Postaja p : izbranePostajeList){
			Log.w("POSTAJA_ORDER", p.getName() +  " " + p.getVrstniRed() + " postaja_ID " + p.get_id());
		}
		return izbranePostajeList;
	}
	
	public Podatek zadnjiPodatek(Postaja postaja){
		dbHelper.open();
		Podatek p = dbHelper.getZadnjiPodatek(postaja.getHashid());
		dbHelper.close();
		return p;
	}
	
	public Postaja vrniPostaja(String hashid){
		dbHelper.open();
		Postaja p = dbHelper.getPostajaHashId(hashid);
		dbHelper.close();
		return p;
	}
	
	public Postaja vrniPostaja(Integer _id){
		dbHelper.open();
		Postaja p = dbHelper.getPostajaId(_id);
		dbHelper.close();
		return p;
	}
	
	
	public List<Podatek> vrniPodatkePostaje(Postaja postaja, Integer stZapisov){
		dbHelper.open();
		List<Podatek> podatki = dbHelper.getPodatki(postaja.getHashid(), stZapisov);
		dbHelper.close();	
		return podatki;
	}
	
	public void deletePostaja(Postaja postaja) {
		dbHelper.open();
		// Unticks the station as the chooser does, so later stations move up to close the gap.
		spremeniIzbiroPostaje(postaja.get_id(), 0, true);
		dbHelper.close();
	}
	
	/**
	 * Rewrites the order from list position, so the first station gets 0, the second 1, and so on.
	 * Rows are matched by hashid, not _id.
	 */
	public void changeOrder(List<Postaja> postaje){
		dbHelper.open();
		Postaja postaja;
		for(int i=0; i < postaje.size(); i ++){
			postaja = postaje.get(i);
			postaja.setVrstniRed(i);
			dbHelper.updatePostajaVrstniRed(postaja);
			Log.w("POSTAJA_ORDER_SAVE", postaja.getName() + " " + postaja.getVrstniRed());
		}
		dbHelper.close();
	}

	/**
	 * izbrana is 1 to choose and 0 to unchoose; nothing is written when it already matches.
	 * Example: with chosen orders 1,2,3, choosing another gives maxOrder()+1 = 4, and unchoosing
	 * the one at 2 sets it to Constants.DEFAULT_ORDER and moves 3 down to 2.
	 */
	public  void spremeniIzbiroPostaje(int postajaId, int izbrana, boolean dbZeOdprta){
		Integer vrstniRed = 0;
		if(!dbZeOdprta){
			dbHelper.open();
		}
		Postaja trenutnoIzbrana = dbHelper.getPostajaId(postajaId);
		if(izbrana != trenutnoIzbrana.getIzbrana()){
			if(izbrana == 1){
				vrstniRed = dbHelper.maxOrder() +1;
			} else {
				vrstniRed = Constants.DEFAULT_ORDER;
			}
			dbHelper.spremeniIzbiroPostaje(postajaId, izbrana, vrstniRed);
			if(izbrana == 0 && (trenutnoIzbrana.getIzbrana() == 1)){
				dbHelper.zmanjsajOrder(trenutnoIzbrana.getVrstniRed());
			}
		}
		if(!dbZeOdprta){
			dbHelper.close();
		}
	}
	
	public void open(){
		dbHelper.open();
	}
	
	public void close(){
		dbHelper.close();
	}
	
}
