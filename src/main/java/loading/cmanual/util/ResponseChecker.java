package loading.cmanual.util;

/**
 * 服务器返回结果检查
 */
public class ResponseChecker {

	/**
	 * A missing or blank reply is an error: the post failed or the server said nothing.
	 */
	public static boolean isError(String result) {
		return result == null || result.trim().length() == 0;
	}
}
