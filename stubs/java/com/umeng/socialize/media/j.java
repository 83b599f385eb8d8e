// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb (obfuscated as media.j): a web page to share.
package com.umeng.socialize.media;

public class j {
    public j(String url) {
    }

    /** setTitle. */
    public void b(String title) {
    }

    /** setDescription. */
    public void a(String description) {
    }

    /** setThumb. */
    public void a(g thumb) {
    }
}
