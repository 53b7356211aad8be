/*
 * Small text helpers: one-line log output, and reading a UTF-8 text file into a list of lines.
 */
package util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class LogEditor {

	// ログに１行を出力する（LogFrameは標準出力をログ画面にも写す）
	public static void print(String text) {
		System.out.println(text);
	}

	// テキストファイルの全行を返す（０行目を含み、改行文字は除く）
	public static ArrayList<String> getText(String fileName) {
		try {
			return new ArrayList<String>(Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8));
		} catch (IOException e) {
			print("***** ERROR ***** LogEditor.getText():" + e.toString());
			// On failure the error is printed and an empty list is returned, so callers see no
			// exception.
			return new ArrayList<String>();
		}
	}
}
