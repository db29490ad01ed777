/*
 * Stand-in for the host workspace program (not available): the anchor class of the host's SVG
 * node images; the images are found on the class path relative to it (package images).
 */
package images;

public class LoadSVGImages {
}
