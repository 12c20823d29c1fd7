package app.config.store.data.props;

import app.core.device.crypto.DecryptKt;
import app.core.device.crypto.text.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class PropertiesLoader {
    public static Properties currentProperties;
    public static HashMap<String, Properties> propertiesByFile;

    public static String getValue(String key, String section) {
        if (!propertiesByFile.containsKey(section)) return null;

        if (!propertiesByFile.get(section).containsKey(key)) return null;

        return String.valueOf(propertiesByFile.get(section).get(key));
    }

    public static void parseLine(String line) {
        line = line.trim();

        if (line.matches(DecryptKt.decrypt2(new byte[]{}, 90))) {
            String propertiesName = line.replaceFirst(StringDecoder.decode(new byte[]{}, 70), DecryptKt.decrypt2(new byte[]{}, 218));
            currentProperties = new Properties();
            propertiesByFile.put(propertiesName, currentProperties);
        } else {
            if (line.matches(StringDecoder.decode(new byte[]{}, 102))) {
                if (currentProperties == null) return;

                int idx = line.indexOf('=');
                String key = line.substring(0, idx).trim();
                String value = line.substring(idx + 1).trim();
                currentProperties.put(key, value);
            }
        }
    }

    public static void load(File file) throws IOException {
        propertiesByFile = new HashMap<>();
        FileInputStream inputStream = new FileInputStream(file);
        InputStreamReader reader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(reader);

        String line;
        while ((line = bufferedReader.readLine()) != null) {
            parseLine(line);
        }

        inputStream.close();
    }
}
