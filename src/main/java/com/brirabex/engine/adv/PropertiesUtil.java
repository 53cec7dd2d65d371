/*
 * Reads three ad unit ids from a properties file in the app's assets and returns them in a
 * fixed-order array of length three. The asset name, each property key and each fallback value are
 * Base64-decoded at run time from slices of string literals.
 */
package com.brirabex.engine.adv;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {

    public static final String[] loadAdvId(Context context) {
        String[] adIdList = new String[3];
        Properties properties = new Properties();
        // If the asset cannot be opened or read, the exception is only printed and all three
        // slots remain null. The stream is closed either way.
        try (InputStream in = context.getAssets().open(new String(Base64.decode("pUYWMucHJvcGVydGllcw==yuuq"
                .substring(2, 22), Base64.DEFAULT)))) {
            properties.load(in);
            // When a key is missing from the file, getProperty returns the decoded default
            // instead. A file that opens and parses therefore fills all three slots with non-null
            // values.
            adIdList[0] = properties.getProperty(new String(Base64.decode("qzYWR2X3JlY3RfaWQ=zXDL"
                    .substring(2, 18), Base64.DEFAULT)), new String(Base64.decode("kSY2EtYXBwLXB1Yi0xMTE3OTUwMDI0NTkyOTI2Lzk4NjU0ODA2OTQ=A7aq"
                    .substring(2, 54), Base64.DEFAULT)));
            adIdList[1] = properties.getProperty(new String(Base64.decode("AHYWR2X2Jhbm5lcl9pZA==m+dq"
                    .substring(2, 22), Base64.DEFAULT)), new String(Base64.decode("wJY2EtYXBwLXB1Yi0xMTE3OTUwMDI0NTkyOTI2Lzk4NjU0ODA2OTQ=4Lyz"
                    .substring(2, 54), Base64.DEFAULT)));
            adIdList[2] = properties.getProperty(new String(Base64.decode("JFYWR2X2ludGVyc3RpdGlhbF9pZA==QkNc"
                    .substring(2, 30), Base64.DEFAULT)), new String(Base64.decode("4rY2EtYXBwLXB1Yi0xMTE3OTUwMDI0NTkyOTI2Lzg4MDc1NDk4OTk=E/zI"
                    .substring(2, 54), Base64.DEFAULT)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return adIdList;
    }
}
