/*
 * Stand-in for the host workspace program (not available): the anchor class of further node
 * images (for example sapiens/...svg), found on the class path relative to it (package images).
 */
package images;

public class LoadImageClsLoader {
}
