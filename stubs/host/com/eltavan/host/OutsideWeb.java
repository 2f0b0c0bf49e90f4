package com.eltavan.host;

import java.io.IOException;
import java.net.URI;
import java.net.UnknownHostException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultRequestDirector;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the outside web services that the app posts to with Apache's DefaultHttpClient (the
 * analytics server of ObdadexAgent, Kakao's payment report): a Robolectric shadow of httpclient's
 * request director, which hands each request to the game-server stand-in on this machine instead of
 * the host that the app names (DefaultHttpClient ignores http.proxyHost). robolectric.properties
 * applies it to every run.
 */
@SuppressWarnings("deprecation")
@Implements(value = DefaultRequestDirector.class, isInAndroidSdk = false)
public class OutsideWeb {

	@Implementation
	protected HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException {
		GameServer server = Phone.server;
		if (server == null)
			throw new UnknownHostException(target.getHostName());
		URI uri = URI.create(request.getRequestLine().getUri());
		String url = uri.isAbsolute() ? uri.toString() : target.toURI() + uri;
		String body = request instanceof HttpEntityEnclosingRequest && ((HttpEntityEnclosingRequest) request).getEntity() != null
				? EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity(), "UTF-8") : "";
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.setEntity(new StringEntity(server.post(request.getRequestLine().getMethod(), url, body), "UTF-8"));
		return response;
	}
}
