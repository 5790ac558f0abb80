package utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to bean conversion with Gson.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T toBean(Class<T> type, String json) {
        // A null or "" json gives null. Malformed JSON throws JsonSyntaxException.
        return GSON.fromJson(json, type);
    }

    /**
     * Parses a JSON array into a modifiable list.
     */
    public static <T> List<T> getList(Class<T[]> type, String json) {
        T[] array = GSON.fromJson(json, type);
        // Copying is needed because Arrays.asList is fixed-size. Null or empty json gives an empty
        // list.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}
