// Stands in for the crash reporter's obfuscated settings data (a.a.bk).
package a.a;

import org.json.JSONObject;

/**
 * Settings the crash reporter read from JSON; empty when there were none.
 */
public final class bk {

    private final JSONObject json;

    public bk() {
        this(new JSONObject());
    }

    public bk(JSONObject json) {
        this.json = json;
    }

    public JSONObject a() {
        return json;
    }
}
