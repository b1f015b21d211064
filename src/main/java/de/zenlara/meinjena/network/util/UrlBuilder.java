package de.zenlara.meinjena.network.util;

import android.net.Uri;

import androidx.core.util.Pair;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrlBuilder {

    /* Public Properties */

    public enum ServerType {
        // Development Server
        development,
        
        // Staging Server
        staging,
        
        // Reference Server
        reference,
        
        // Production Server
        production
    };

    public enum ServerVersion {
        // v1
        v1,
        // v2
        v2
    };



    /* Public Static Methods */

    public static ServerType serverType() {
        return internalServerType;
    }

    public static ServerVersion serverVersion() {
        return internalServerVersion;
    }

    /**
     * Returns a string containing the complete URL of the server 
     * 
     * */
    public static String serverUrlString() {
        String serverUrl = null;

        serverVersion();
        ServerVersion version = ServerVersion.v1;

        switch (version) {

            case v1:
                serverUrl = System.getProperty("meinjena.server.url", "https://www.meinjena.de");

                break;

            case v2:
                break;
                // nothing has to be set yet
            
            default:

                break;
        }

        return serverUrl;
    }
    
    
    /**
     * 
     * builds the baseUrlWithSubDomain and appends 'requestPath' to the end of the full url.
     * 
     * @param subDomainName
     *      the subdomain
     * @param requestPath
     *      an additional path which will be directly appended to the end of the baseUrlWithSubDomain
     *      
     * @return the baseUrlWithSubDomain with the additional request-path
     */
    public static String baseUrlWithSubDomainAndPath(String subDomainName, String requestPath) {

        String baseUrlWithSubDomain = baseUrlWithSubDomain(subDomainName);
        
        char lastCharOfUrl = baseUrlWithSubDomain.charAt(baseUrlWithSubDomain.length()-1);
        
        boolean urlEndsWithSlash = (lastCharOfUrl == '/');

        if (!urlEndsWithSlash) {
            baseUrlWithSubDomain = baseUrlWithSubDomain.concat("/");
        }

        baseUrlWithSubDomain = baseUrlWithSubDomain + requestPath;

        return baseUrlWithSubDomain;
    }

    /**
     * 
     * Replaces the subdomain of the request url with the given subdomain
     * 
     * @param subDomainName
     *      the subdomain
     *      
     * @return the new url for requests to a specific platform
     */
    public static String baseUrlWithSubDomain(String subDomainName) {

        String baseUrl = serverUrlString();

        if (baseUrl.contains("www")) {
            baseUrl = baseUrl.replace("www", subDomainName);
        } else if (baseUrl.contains("neu")) {
            baseUrl = baseUrl.replace("neu", subDomainName);
        }
        
        return baseUrl;
    }

    /**
     * 
     * @return URL without 'https://' or 'http://' 
     */
    public static String baseUrlWithoutProtocolPrefix() {
        return urlWithoutProtocolPrefix(serverUrlString());
    }


    /**
     * Returns the URL without a leading 'http://' or 'https://'
     * 
     * @param url
     *      the given url from which the protocol part will be removed
     * @return
     *      The given url without the protocol part
     */
    private static String urlWithoutProtocolPrefix(String url) {

        url = url.replaceFirst("http://", "");
        url = url.replaceFirst("https://", "");

        return url;
    }


    /**
     * 
     * returns the complete url.
     * a slash between the server url and the path will be added if needed.
     * 
     * e.g. server.domain.com and an added url "hello/world/" -> "server.domain.com/hello/world/"
     * @param urlPath
     *      an additional path which should be added to the current server url
     */
    public static String buildUrl(String urlPath) {

        String buildUrl = serverUrlString();

        char lastCharOfUrl = buildUrl.charAt(buildUrl.length()-1);

        boolean urlEndsWithSlash = (lastCharOfUrl == '/');

        if (!urlEndsWithSlash) {
            buildUrl = buildUrl.concat("/");
        }

        buildUrl = buildUrl.concat(urlPath);

        return buildUrl;
    }

    /**
     * 
     * returns the complete api url.
     * 
     * e.g. server.domain.com and an added url "hello/world/" -> "server.domain.com/api/v1/hello/world/"
     * @param urlPath
     *      an additional path which should be added to the current server url and behind the api-version part of the url
     */
    public static String buildApiUrl(String urlPath) {

        String buildUrl = "api/" + serverVersion().name() + "/";

        buildUrl = buildUrl(buildUrl);

        buildUrl = buildUrl.concat(urlPath);

        return buildUrl;
    }

    /**
     * 
     * @param url
     *      The requestUrl which is checked if it is the middleware url
     * 
     * @return true if the given url is a request to the middleware url of the given platform
     */
    public static boolean isMiddlewareUrl(String url) {
        return url.contains(serverUrlString());
    }

    @Deprecated
    public static String addParametersToGetUrl(String urlString, List<Pair<String, String>> keyValuePairs) {

        URL base = null;

        try {
            base = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Uri.Builder uriBuilder = new Uri.Builder()
                    .scheme("https")
                    .authority(base.getAuthority())
                    .path(base.getPath());


        for (Pair<String, String> entry : keyValuePairs) {
            uriBuilder.appendQueryParameter(entry.first, entry.second);
        }

        uriBuilder.build();

        return uriBuilder.toString();
    }
    
    
    public static String generatePostfixWithGetParameters(Map<String, String> getParameters) {
        
        if (getParameters == null || getParameters.size() == 0) {
            return "";
        }
        
        String postfixWithGetParameters = "?";
        
        List<String> keys = new ArrayList<>(getParameters.keySet());
        
        for (String key : keys) {
            
            String value = getParameters.get(key);
            
            postfixWithGetParameters = postfixWithGetParameters + key + "=" + value;
            
            // don't add an extra "&" after the last value
            if (keys.indexOf(key) < (keys.size() - 1)) {
                postfixWithGetParameters = postfixWithGetParameters + "&";
            }
        }
        
        return postfixWithGetParameters;
    }
    

    /* Static Properties */

    private static UrlBuilder.ServerType internalServerType = UrlBuilder.ServerType.valueOf("production");
    private static UrlBuilder.ServerVersion internalServerVersion = UrlBuilder.ServerVersion.valueOf("v1");


}
