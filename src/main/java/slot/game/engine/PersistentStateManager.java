/*
 * Wraps a SharedPreferences store handed in at construction with typed getters and setters for
 * game values, each kept under its own fixed key. Each setter opens an editor, writes one key and
 * commits it before returning, except that SetName skips an empty name. The progressive, credits,
 * purchases and the two date getters seed a starting value when theirs is unset, then read it
 * back, so the seed is stored and later reads see it. Purchases are stored as one comma-separated
 * string of "index:flag" pairs.
 */
package slot.game.engine;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Calendar;
import java.util.Date;

public class PersistentStateManager {

	private SharedPreferences sharedPreferences;

	public PersistentStateManager(SharedPreferences sharedPreferences) {
		this.sharedPreferences = sharedPreferences;
	}
	
	public void SetProgressive(int progressive)
	{
		Editor e = sharedPreferences.edit();
		e.putInt("progressive", progressive);
		e.commit();
	}
	
	public void SetFirst(int c)
	{
		Editor e = sharedPreferences.edit();
		e.putInt("first", c);
		e.commit();
	}
	
	public int GetFirst()
	{
		return sharedPreferences.getInt("first", 0);
	}
	
	public void SetCount(int c)
	{
		Editor e = sharedPreferences.edit();
		e.putInt("count", c);
		e.commit();
	}
	
	public int GetCount()
	{
		return sharedPreferences.getInt("count", 0);
	}
	
	
	public void SetSecond(int s)
	{
		Editor e = sharedPreferences.edit();
		e.putInt("second", s);
		e.commit();
	}
	
	public int GetSecond()
	{
		return sharedPreferences.getInt("second", 0);
	}
	
	/**
	 * A stored 0 counts as unset, so this writes 10000 and re-reads; 0 is never returned.
	 */
	public int GetProgressive()
	{
		int p = sharedPreferences.getInt("progressive", 0);
		if(p == 0)
		{
			SetProgressive(10000);
			p = GetProgressive();
		}
		return p;
	}
	
	public void SetCredits(int credits)
	{
		Editor e = sharedPreferences.edit();
		e.putInt("credits", credits);
		e.commit();
	}
	

	/**
	 * Any stored value of 0 or below is replaced by 250 before returning, so a player with no
	 * credits left gets 250 on the next read.
	 */
	public int GetCredits()
	{
		int credits = sharedPreferences.getInt("credits", 0);
		if(credits <= 0)
		{
			SetCredits(250);
			credits = GetCredits();
		}
		return credits;
	}
	
	
	/**
	 * The seed path stores eight flags with only slot 0 set, then calls itself to parse what was
	 * written. Parsing "0:true,1:false" gives a two-entry array with ret[0] true; each index must
	 * be below the number of pairs.
	 */
	public boolean[] GetPurchases()
	{
		String str = sharedPreferences.getString("purchases", "");
		if(str == "")
		{
			boolean[] purchases = new boolean[8];
			purchases[0] = true;
			SetPurchases(purchases);
			return GetPurchases();
		}
		else
		{
			String[] amp = str.split(",");
			boolean[] ret = new boolean[amp.length];
			for(int i = 0; i < amp.length; i++)
			{
				String[] amp2 = amp[i].split(":");
				int ii = new Integer(amp2[0]);
				boolean bb = new Boolean(amp2[1]);
				ret[ii] = bb;
			}
			return ret;
		}
	}
	
	/**
	 * Appends "i:flag," per entry and drops the final comma, so {true, false} becomes
	 * "0:true,1:false"; an empty array makes substring(0, -1) throw.
	 */
	public void SetPurchases(boolean[] purchases)
	{
		String res = "";
		for(int i = 0; i < purchases.length; i++)
		{
			res += i + ":" + purchases[i] + ",";
		}
		Editor e = sharedPreferences.edit();
		e.putString("purchases", res.substring(0, res.length() - 1));
		e.commit();
	}
	
	
	public int GetId()
	{
		return sharedPreferences.getInt("id", -1);
	}

	/**
	 * -1 marks a value never stored; the fixed millisecond value is written once and returned
	 * through the second read.
	 */
	public Date getDate() {
		long date = sharedPreferences.getLong("longdatetime", -1);
		if(date == -1)
		{
			setDate(new Date(1234567890123L));
			return getDate();
		}

		return new Date(date);
	}
	public Date getVideoTime() {
		long date = sharedPreferences.getLong("videodatetime", -1);
		if(date == -1)
		{
			setVideoTime(new Date(1234567890123L));
			return getVideoTime();
		}
		return new Date(date);
	}

	public void setDate(Date date) {
		Editor e = sharedPreferences.edit();
		e.putLong("longdatetime", date.getTime());
		e.commit();
	}

	public void setVideoTime(Date date) {
		Editor e = sharedPreferences.edit();
		e.putLong("videodatetime", date.getTime());
		e.commit();
	}
	
	public void SetId(int id)
	{
		Editor e = sharedPreferences.edit();
		e.putInt("id", id);
		e.commit();
	}
	
	public String GetName()
	{
		return sharedPreferences.getString("name", null);
	}
	
	/**
	 * An empty name leaves any earlier name in place; GetName returns null until one is set.
	 */
	public void SetName(String name)
	{
		if(!"".equals(name))
		{
			Editor e = sharedPreferences.edit();
			e.putString("name", name);
			e.commit();
		}
	}
	public void SetHN(int hn)
	{
		Editor e = sharedPreferences.edit();
		e.putInt("hn", hn);
		e.commit();
	}
	
	public int GetHN()
	{
		return sharedPreferences.getInt("hn", 0);
	}
	
	/**
	 * Until setDay runs, this reads as the device's current day of month.
	 */
	public int getDay() {
		Calendar cal = Calendar.getInstance();

		return sharedPreferences.getInt("day", cal.get(Calendar.DAY_OF_MONTH));
	}
	
	public void setDay(int day){
		Editor e = sharedPreferences.edit();
		e.putInt("day", day);
		e.commit();
	}
	
	/**
	 * Defaults to 1 rather than 0 when nothing is stored.
	 */
	public int getCounter() {
		return sharedPreferences.getInt("counter", 1);
	}
	
	public void setCounter(int counter){
		Editor e = sharedPreferences.edit();
		e.putInt("counter", counter);
		e.commit();
	}
	

}
