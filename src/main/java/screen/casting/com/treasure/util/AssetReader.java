/*
 * Reads a text asset through the app's context and returns it with all line breaks dropped, since
 * readLine strips them. On any exception it prints the stack trace and returns what was read so
 * far, possibly an empty string.
 */
package screen.casting.com.treasure.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import screen.casting.com.treasure.App;

public class AssetReader {

    public static String readAssetAsString(String fileName) {
        StringBuffer s = new StringBuffer();
        try (InputStreamReader inputReader = new InputStreamReader(App.getContext().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null) s.append(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s.toString();
    }

}
