/*
 * Stand-in for Umeng's tag manager. Tags live on the push server, which cannot be reached, so
 * every call fails; see README (stubs/).
 */
package com.umeng.message.tag;

import java.util.List;

public class TagManager {
    public Result add(String... tags) throws Exception {
        throw new Exception("push server unreachable");
    }

    public List<String> list() throws Exception {
        throw new Exception("push server unreachable");
    }

    public static class Result {
        public String status;
        public int remain;
    }
}
