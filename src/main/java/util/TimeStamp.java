/*
 * Formats the current date and time, to the second, in the default time zone.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeStamp {

	// 現在の日時を「年/月/日 時:分:秒」の文字列で返す
	public static String getTimeFormated() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return fmt.format(new Date());
	}
}
