/*
 * Lets a caller block until an image is complete. loadImage starts the download with this object
 * as observer. waitForImage sleeps on this object's monitor until imageUpdate reports all bits, or
 * that the image failed or was aborted, and notifies the waiters.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class FCImageLoader implements ImageObserver {

/**
* This component is what we use to perform the image loading.
**/
private Component comp;

public FCImageLoader(Component comp) {
  this.comp = comp;
}

public void loadImage(Image image) {
  comp.prepareImage(image, this);
}

/**
 * Asks the component for the status without an observer; true only once ALLBITS is set.
 */
public boolean imageIsLoaded(Image image) {
  if ((comp.checkImage(image, null) & ImageObserver.ALLBITS) != 0)
    return true;
  else
    return false;
}

/**
* This is a "synchronized" version of prepareImage. It waits for the image
* to be loaded before returning.
**/
public synchronized void waitForImage(Image image) {
  loadImage(image);
  // The loop rechecks after every wake-up, because notifyAll wakes all waiters and the image may
  // already be complete before wait is reached.
  while (!imageIsLoaded(image) && (comp.checkImage(image, null) & (ERROR | ABORT)) == 0) {
    try {
      wait();
    } catch (InterruptedException e) {
    }
  }
}

/**
* Called back as the image is loaded, and once the image is completely
* loaded, or has failed, we wake up all waiters.
**/
public synchronized boolean imageUpdate(Image img, int flags, int x, int y,
                                        int w, int h) {
  // Returning true asks for further updates until loading ends.
  if ((flags & (ALLBITS | ERROR | ABORT)) != 0)
    notifyAll();
  return true;
}

}
