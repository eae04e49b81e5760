/*
 * Builds and walks a lazily expanded tree of TreeNode<DebugNode> for inspecting objects at
 * runtime. expand reads one level of children from an object array, from a List, or from the
 * declared fields of any other object, and simpleTypes marks values that get no children. remove
 * finds a given DebugNode in the tree and toggles its expansion. flatten turns the visible part of
 * the tree into a list in display order, copying each node's depth onto its DebugNode.
 */
package app.debug;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ObjectTree {

    /**
     * Checked against value.getClass() in expand, so a boxed number, Boolean, Character or String
     * value becomes a leaf; the list is public and mutable.
     */
    public static List<Class<?>> simpleTypes = new ArrayList<Class<?>>(Arrays.asList(
            Integer.class,
            Double.class,
            Float.class,
            Long.class,
            Byte.class,
            Short.class,
            Boolean.class,
            Character.class,
            int.class,
            short.class,
            long.class,
            byte.class,
            boolean.class,
            char.class,
            double.class,
            float.class,
            String.class         ));

    /**
     * Depth-first search by identity (==), not equals, so only that exact DebugNode instance
     * matches. Only the first match is toggled, and the search stops there. Collapsed nodes have
     * null children, so their subtrees are not searched.
     */
    public static void remove(TreeNode<DebugNode> node, DebugNode value) {
        Stack<TreeNode<DebugNode>> nodeStack = new Stack<TreeNode<DebugNode>>();
        nodeStack.add(node);

        TreeNode<DebugNode> currentNode;
        while(!nodeStack.isEmpty()) {
            currentNode = nodeStack.pop();
            if (currentNode.value == value) {
                // Toggle node expansion
                if (currentNode.children == null) {
                    // A node with null children is expanded on demand; a node with an empty
                    // children list counts as expanded and is collapsed.
                    expand(currentNode);
                } else {
                    currentNode.children = null;
                }
                return;
            } else if (currentNode.children != null && currentNode.children.size() > 0) {
                for (TreeNode<DebugNode> n : currentNode.children) {
                    nodeStack.push(n);
                }
            }
        }
    }

    /**
     * Pre-order walk with an explicit stack, skipping any node that is not visible along with its
     * whole subtree. Children are pushed in list order, so the last one pops first. Because expand
     * inserts children at index 0, this restores source order: elements a, b, c are stored as c,
     * b, a, pushed in that order, and a pops first.
     */
    public static List<DebugNode> flatten(TreeNode<DebugNode> root) {
        Stack<TreeNode<DebugNode>> nodeStack = new Stack<TreeNode<DebugNode>>();
        List<DebugNode> flattenedNodes = new ArrayList<DebugNode>();

        nodeStack.add(root);
        while(!nodeStack.isEmpty()) {
            TreeNode<DebugNode> currentNode = nodeStack.pop();
            // The tree node's depth is authoritative and is copied so each entry in the flat list
            // still carries its level.
            currentNode.value.depth = currentNode.depth;

            if (currentNode.value.visible) {
                flattenedNodes.add(currentNode.value);
            }

            if (currentNode.children != null && currentNode.children.size() > 0 && currentNode.value.visible) {
                for (TreeNode<DebugNode> n : currentNode.children) {
                    if (n.value.visible) {
                        nodeStack.push(n);
                    }
                }
            }
        }
        return flattenedNodes;
    }

    /**
     * Replaces node.children with a fresh one-level list, discarding any earlier children, and
     * sets expanded when children are built; each child's depth is the parent's plus one.
     */
    public static void expand(TreeNode<DebugNode> node) {

        if (node == null || node.value == null || node.value.value == null) {
            node.children = null;
            return;
        }

        // Simple types can not be expanded
        if (simpleTypes.contains(node.value.value.getClass())) {
            node.children = null;
            node.value.expanded = false;
            return;
        }

        // Array object
        if (node.value.value.getClass().isArray()) {
            // Only reference arrays are walked; a primitive array such as int[] is not an
            // Object[], so it gets no children and its expanded flag is left unchanged.
            if (node.value.value instanceof Object[]) {
                Object[] array = (Object[]) node.value.value;
                List<TreeNode<DebugNode>> children = new ArrayList<TreeNode<DebugNode>>();

                for (int i=0; i<array.length; i++) {
                    TreeNode<DebugNode> child = new TreeNode<DebugNode>();
                    DebugNode debugNode = new DebugNode();
                    debugNode.value = array[i];
                    if (array[i] != null) {
                        // A null element keeps a null className but still gets a row.
                        debugNode.className = array[i].getClass().getSimpleName();
                    }
                    debugNode.label = "Array[" + i + "]";
                    debugNode.visible = true;
                    child.value = debugNode;
                    child.depth = node.depth + 1;
                    child.parent = node;
                    children.add(0, child);
                }
                node.children = children;

                // Set expand flag
                node.value.expanded = true;
            } else {
                node.children = null;
            }
            return;
        }

        // Expand list
        else if (node.value.value instanceof List) {
            // Elements are read through the iterator, so the label index is the iteration
            // position.
            Iterator iterator = ((List) node.value.value).iterator();
            List<TreeNode<DebugNode>> children = new ArrayList<TreeNode<DebugNode>>();
            int index = 0;
            while(iterator.hasNext()) {
                TreeNode<DebugNode> child = new TreeNode<DebugNode>();
                DebugNode debugNode = new DebugNode();
                debugNode.value = iterator.next();
                if (debugNode.value != null) {
                    debugNode.className = debugNode.value.getClass().getSimpleName();
                }
                debugNode.visible = true;
                debugNode.label = "List[" + index + "]";
                child.value = debugNode;
                child.depth = node.depth + 1;
                child.parent = node;
                children.add(0, child);
                index++;
            }

            // Set expand flag
            node.value.expanded = true;

            node.children = children;
            return;
        }

        // Object types
        else {
            Class<?> clazz = node.value.value.getClass();
            // getDeclaredFields covers fields declared in this exact class, including static ones,
            // but not inherited fields.
            Field fields[] = clazz.getDeclaredFields();
            List<TreeNode<DebugNode>> children = new ArrayList<TreeNode<DebugNode>>();

            for (int i=0; i< fields.length; i++) {
                fields[i].setAccessible(true);
                DebugNode debugNode = new DebugNode();
                debugNode.label = fields[i].getName();
                if ("serialVersionUID".equals(debugNode.label) || "$change".equals(debugNode.label)) {
                    continue;
                }
                debugNode.visible = true;
                try {
                    Object value = fields[i].get(node.value.value);
                    debugNode.value = value;
                    if (value != null) {
                        debugNode.className = value.getClass().getSimpleName();
                    }
                } catch (IllegalAccessException e) {
                    // If reading fails, the child is still added with a null value and className.
                    e.printStackTrace();
                }
                TreeNode<DebugNode> child = new TreeNode<DebugNode>();
                child.value = debugNode;
                child.parent = node;
                child.depth = node.depth + 1;
                children.add(0, child);
            }

            // Set expand flag
            node.value.expanded = true;

            node.children = children;
            return;
        }
    }
}
