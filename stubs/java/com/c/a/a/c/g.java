// Stand-in for com.refresh.widget.lib.loadmore.LoadMoreListener under its obfuscated name com.c.a.a.c.g,
// which some callers use; the two are one type.
package com.c.a.a.c;

import com.refresh.widget.lib.loadmore.LoadMoreListener;

public interface g extends LoadMoreListener {
}
