// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public interface Component {
    String getString();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** Component JSON, through Gson. */
    class Serializer {
        public static String m_130703_(Component component) { return toJson((MutableComponent) component).toString(); }

        /**
         * The colour set on a component is not written, so it is lost in a round trip and ignored
         * by equals, unlike the host's serializer.
         */
        private static JsonElement toJson(MutableComponent c) {
            JsonObject json = new JsonObject();
            if (c.key == null) {
                json.addProperty("text", c.text);
            } else {
                json.addProperty("translate", c.key);
                JsonArray with = new JsonArray();
                for (Object arg : c.args) with.add(arg instanceof MutableComponent m ? toJson(m) : new com.google.gson.JsonPrimitive(String.valueOf(arg)));
                if (c.args.length > 0) json.add("with", with);
            }
            if (!c.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                c.siblings.forEach(s -> extra.add(toJson((MutableComponent) s)));
                json.add("extra", extra);
            }
            return json;
        }

        public static MutableComponent m_130701_(String json) { return fromJson(JsonParser.parseString(json)); }

        private static MutableComponent fromJson(JsonElement element) {
            if (element.isJsonPrimitive()) return m_237113_(element.getAsString());
            // A JSON array, which the host reads as a component with siblings, throws here; only
            // text and translate objects are read.
            JsonObject json = element.getAsJsonObject();
            MutableComponent c;
            if (json.has("translate")) {
                JsonArray with = json.has("with") ? json.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = fromJson(with.get(i));
                c = m_237110_(json.get("translate").getAsString(), args);
            } else if (json.has("text")) {
                c = m_237113_(json.get("text").getAsString());
            } else {
                throw new IllegalArgumentException("Not a component: " + json);
            }
            if (json.has("extra")) json.getAsJsonArray("extra").forEach(e -> c.m_7220_(fromJson(e)));
            return c;
        }
    }
}
