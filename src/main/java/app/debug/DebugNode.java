/*
 * Mutable data holder for one row of the debug object tree.
 */
package app.debug;

public class DebugNode {

    public String label;
    public Object value;
    public String className;
    public int    depth;
    public boolean visible;
    public boolean expanded;

    public String timestamp;
}
