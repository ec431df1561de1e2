/*
 * Holds news endpoint URLs built from the host in system property "news.host", or from a default
 * host when that property is unset.
 */
package com.valmevan.emptymate.api;

public class PerindoAPI {

    public static final String URL_HOST = System.getProperty("news.host", "http://news.example");
    public static final String URL_GETNEWS = URL_HOST + "/mobileappsdev/ambilsatu.php";
    public static final String URL_GETNEWSBYPAGE = URL_HOST + "/mobileappsdev/ambilberitaperhal.php";
}
