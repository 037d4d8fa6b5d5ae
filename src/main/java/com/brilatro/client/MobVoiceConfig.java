/*
 * Keeps client settings in one properties file behind a lazily made shared instance: get() builds
 * it and loads the file once, on the first call, and setSelectedMicrophone stores the chosen
 * microphone and rewrites the whole file each time.
 */
package com.brilatro.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Client settings in config/brilatro-client.properties. The file is read on the first get() and
 * written on each change.
 */
public class MobVoiceConfig {
    private static final Path FILE = Path.of("config", "brilatro-client.properties");
    private static MobVoiceConfig instance;
    private final Properties properties = new Properties();

    public static MobVoiceConfig get() {
        if (instance == null) {
            instance = new MobVoiceConfig();
            // Sin archivo, la configuracion empieza vacia
            if (Files.exists(FILE)) {
                try (Reader reader = Files.newBufferedReader(FILE)) {
                    instance.properties.load(reader);
                } catch (IOException e) {
                    // A failed read keeps whatever was loaded before the error, and a key never
                    // read gives null from getSelectedMicrophone.
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    public String getSelectedMicrophone() { return properties.getProperty("microphone"); }

    public void setSelectedMicrophone(String mic) {
        // A null mic throws NullPointerException here, from Properties, before the file is
        // touched.
        properties.setProperty("microphone", mic);
        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                properties.store(writer, "BrilaTro");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
