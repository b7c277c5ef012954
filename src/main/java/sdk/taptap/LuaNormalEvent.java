/*
 * Holds a success flag and a message that the launcher turns into JSON such as
 * {"result":true,"msg":"ok"} for the engine.
 */
package sdk.taptap;

/** An answer for the engine's Lua code, sent as JSON. */
public class LuaNormalEvent {
    public boolean result;
    public String msg;
}
