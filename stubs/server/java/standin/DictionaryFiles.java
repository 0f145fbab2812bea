/*
 * Stand-in for the file host of the offline dictionaries (files.example/databases/<name>.db.7z): builds the
 * SQLite database <name>.db from its tables in data/dictionaries.json (one table per key, one column per
 * field) and answers it packed alone in a 7z archive, as the app downloads and unpacks it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class DictionaryFiles {
    private DictionaryFiles() {
    }

    static void register() {
        StandInServer.route("files.example", "/databases/", (request, url) -> {
            String file = url.pathSegments().get(1);
            JsonElement tables = StandInServer.data("dictionaries.json").getAsJsonObject().get(file.replace(".7z", ""));
            if (!file.endsWith(".7z") || tables == null) return new MockResponse().setResponseCode(404);
            byte[] database = build(tables.getAsJsonObject());
            SeekableInMemoryByteChannel channel = new SeekableInMemoryByteChannel();
            try (SevenZOutputFile archive = new SevenZOutputFile(channel)) {
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                entry.setName(file.replace(".7z", ""));
                entry.setSize(database.length);
                archive.putArchiveEntry(entry);
                archive.write(database);
                archive.closeArchiveEntry();
            }
            byte[] packed = Arrays.copyOf(channel.array(), (int) channel.size());
            return new MockResponse().setHeader("Content-Type", "application/x-7z-compressed").setBody(new Buffer().write(packed));
        });
    }

    private static byte[] build(JsonObject tables) throws Exception {
        File file = File.createTempFile("dictionary", ".db");
        try {
            try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath())) {
                for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
                    JsonArray rows = table.getValue().getAsJsonArray();
                    Set<String> columns = new LinkedHashSet<>();
                    for (JsonElement row : rows) columns.addAll(row.getAsJsonObject().keySet());
                    StringBuilder create = new StringBuilder("CREATE TABLE \"" + table.getKey() + "\" (");
                    for (String column : columns) {
                        JsonElement first = rows.get(0).getAsJsonObject().get(column);
                        boolean number = first != null && first.isJsonPrimitive() && first.getAsJsonPrimitive().isNumber();
                        create.append(create.charAt(create.length() - 1) == '(' ? "" : ", ").append('"').append(column)
                                .append(number ? "\" INTEGER" : "\" TEXT").append(column.equals("id") ? " PRIMARY KEY" : "");
                    }
                    try (Statement statement = db.createStatement()) {
                        statement.execute(create.append(')').toString());
                    }
                    String marks = String.join(", ", java.util.Collections.nCopies(columns.size(), "?"));
                    try (PreparedStatement insert = db.prepareStatement("INSERT INTO \"" + table.getKey() + "\" (\""
                            + String.join("\", \"", columns) + "\") VALUES (" + marks + ")")) {
                        for (JsonElement row : rows) {
                            int i = 1;
                            for (String column : columns) {
                                JsonElement value = row.getAsJsonObject().get(column);
                                insert.setObject(i++, value == null || value.isJsonNull() ? null
                                        : value.getAsJsonPrimitive().isNumber() ? (Object) value.getAsLong() : value.getAsString());
                            }
                            insert.executeUpdate();
                        }
                    }
                }
            }
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }
}
