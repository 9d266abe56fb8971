/*
 * Sends a form-encoded POST and returns the whole reply as a string. Parameters are URL-encoded as
 * key=value pairs joined by '&' and written as UTF-8 to the connection. The reply is then copied
 * through a 1 KB buffer until the end of the stream. Any IOException while connecting, writing or
 * reading makes the result null.
 */
package loading.cmanual.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以表单方式POST数据到服务器
 */
public class HttpPoster {

	/**
	 * Posts the parameters as a form; a parameter without a value is left out.
	 * 
	 * @return the reply's body, or null when the post fails
	 */
	public static String post(String url, Map<String, String> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getValue() == null) {
					continue;
				}
				// Testing the builder's length, not the loop position, keeps out a leading '&'
				// when earlier parameters were skipped; for example, {a=null, b=x} gives b=x.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.setRequestMethod("POST");
			// setDoOutput(true) must be set before getOutputStream so the request can carry a
			// body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws IOException for HTTP error statuses of 400 and above, so those
			// replies also return null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}
}
