/*
 * Deferred task for the text notification widget that hides the container when its type is 0, and
 * slides the container out for any other type.
 */
package com.veldaro.consumermobile.common.ui.view;

public final class TextNotificationRunnable implements Runnable {

  public final TextNotificationWidget widget;
  public final int type;

  public TextNotificationRunnable(TextNotificationWidget widget, int type) {
    this.type = type;
    this.widget = widget;
  }

  @Override
  public void run() {
    switch (type) {
      case 0:
        TextNotificationWidget.runHideContainer(widget);
        break;
      default:
        TextNotificationWidget.runSlideOutContainer(widget);
        break;
    }
  }
}
