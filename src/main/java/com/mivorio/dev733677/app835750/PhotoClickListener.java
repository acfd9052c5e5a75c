/*
 * Receives the adapter position of a tapped photo. MivorioActivity makes every screen implement
 * it.
 */
package com.mivorio.dev733677.app835750;

public interface PhotoClickListener {
    void onPhotoClicked(int position);
}
