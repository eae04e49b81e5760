/*
 * Keeps a process-wide, bounded history of API responses for the debug tree. add stores each
 * response with its request URL behind a SoftReference in a queue of at most five entries,
 * dropping the oldest first. getRootNode lazily creates the shared root. It must run before
 * getHistory, which reads rootNode, hangs one child under it for each still-reachable response,
 * and returns the flattened list.
 */
package app.debug;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ResponseCache {

    private volatile TreeNode<DebugNode> rootNode;

    /**
     * Soft references let the garbage collector reclaim cached responses under memory pressure;
     * cleared entries stay in the queue and still count toward the limit of five.
     */
    private ConcurrentLinkedQueue<SoftReference<CachedResponse>> responses = new ConcurrentLinkedQueue<SoftReference<CachedResponse>>();

    private static volatile ResponseCache instance = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    private class CachedResponse {
        ApiResponse response;
        String      url;

        CachedResponse(ApiResponse response, String url) {
            this.response = response;
            this.url = url;
        }
    }

    private ResponseCache() {
        // do nothing
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static ResponseCache getInstance() {
        if (instance == null) {
            synchronized(ResponseCache.class) {
                if (instance == null) {
                    instance = new ResponseCache();
                }
            }
        }
        return instance;
    }

    synchronized
    public void add(ApiResponse response, ApiRequest request) {

        if (response == null || request == null) {
            return;
        }

        // Keep only the last 5 responses
        if (responses.size() >= 5) {
            // poll removes the head, which is the oldest entry, so a sixth add evicts the first
            // response added.
            responses.poll();
        }

        SoftReference<CachedResponse> reference = new SoftReference<CachedResponse>(new CachedResponse(response, request.getUrl()));
        responses.add(reference);
    }

    public List<DebugNode> getHistory() {

        List<TreeNode<DebugNode>> children = new ArrayList<TreeNode<DebugNode>>();

        for (Object o : responses) {
            try {
                if (o instanceof SoftReference) {
                    SoftReference<CachedResponse> reference = (SoftReference<CachedResponse>) o;
                    // The collector can clear the referent at any time, so an entry whose get() is
                    // null is skipped.
                    if (reference.get() != null && reference.get() instanceof CachedResponse) {
                        CachedResponse cachedResponse = reference.get();

                        DebugNode debugNode = new DebugNode();
                        debugNode.value = cachedResponse.response;
                        debugNode.depth = rootNode.depth + 1;
                        debugNode.className = cachedResponse.response.getClass().getSimpleName();
                        debugNode.label = cachedResponse.url.replaceAll("http://api.example", "");
                        debugNode.visible = true;
                        debugNode.expanded = true;
                        // The timestamp records when this history is built, not when the response
                        // was added.
                        debugNode.timestamp = dateFormat.format(System.currentTimeMillis());

                        TreeNode<DebugNode> child = new TreeNode<DebugNode>();
                        child.value = debugNode;
                        child.children = null;
                        child.depth = rootNode.depth + 1;
                        // Children start with null children, so opening one later goes through
                        // ObjectTree.remove and expand on the response object.
                        child.parent = rootNode;
                        children.add(child);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // The root's children are replaced on every call, so any subtree expanded earlier is
        // discarded.
        rootNode.children = children;
        return ObjectTree.flatten(rootNode);
    }

    public TreeNode<DebugNode> getRootNode() {
        if (rootNode == null) {
            synchronized (ResponseCache.class) {
                if (rootNode == null) {
                    DebugNode node = new DebugNode();
                    node.visible = true;
                    node.label = "Last (5)  response Cache";
                    node.className = "root";
                    // The root's value is a String, so ObjectTree.expand treats the root as a
                    // leaf.
                    node.value = "i8birdies";
                    rootNode = new TreeNode<DebugNode>();
                    rootNode.value = node;
                }
            }
        }
        return rootNode;
    }
}
