/*
 * Static configuration for the game: data file name, an 800 by 480 screen size, speed factor,
 * sound limit, splash form name, default language and service ids and secrets.
 */
package com.velbeno.Basketball;

public class GameConfig {
	final public static String CONF_DATA_FILE = "Basketball";
	//screen size
	final public static int CONF_SCREEN_WIDTH = 800;
	final public static int CONF_SCREEN_HEIGHT = 480;
	//game speed
	final public static float CONF_SPEED = 0.3f;
	


	/**
	 * The only non-final field, a global byte that starts at -1 until some code assigns it.
	 */
	public static byte state = -1;
  
  final public static byte CONF_MAX_SND_COUNT = 1;
  
  final public static String   CONF_SPLASH_FORM_NAME  = "splash";
  final public static String   CONF_DEFAULT_LANG = "en";
  
  final public static String CONF_CB_ID = "YOUR_CB_ID";
  final public static String CONF_CB_SEC = "YOUR_CB_SECRET";
  
  public static final String CONF_SP_ID = "YOUR_SP_ID";
  public static final String CONF_SP_SEC = "YOUR_SP_SECRET";
  
  public static final String CONF_YM_ID = "YOUR_YM_ID";
  public static final String CONF_YM_SEC = "YOUR_YM_SECRET";
  
  /* AdMob ADs API */
  public static final String CONF_ADMOB_UNIT_ID = "";
  public static final String CONF_ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
}
