/*
 * Generic tree node holding a value, its depth, a parent link and children.
 */
package app.debug;

import java.util.List;

public class TreeNode<T> {

    public T value;

    public int    depth;
    public TreeNode<T> parent;
    public List<TreeNode<T>> children;
}
