// Stand-in for the node runtime's Pinned marker annotation.
package com.kabira.internal;

/** Marks a method the runtime keeps on its calling thread. */
public @interface Pinned {
}
