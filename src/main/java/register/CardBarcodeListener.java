/*
 * Forwards each scanned barcode string unchanged to the fragment's updateCardNumber; a scanner
 * install error is ignored.
 */
package register;

import com.veldaro.consumermobile.account.ui.register.AddPhysicalCardFragment;
import com.veldaro.consumermobile.common.util.BarcodeHelper;

public final class CardBarcodeListener implements BarcodeHelper.BarcodeScanListener {
  public final AddPhysicalCardFragment fragment;

  public CardBarcodeListener(AddPhysicalCardFragment addPhysicalCardFragment) {
    this.fragment = addPhysicalCardFragment;
  }

  /**
   * No action is taken, so the fragment gets no notice of the error.
   */
  @Override
  public final void onBarcodeInstallError() {}

  @Override
  public final void onBarcodeScan(String barcode) {
    this.fragment.updateCardNumber(barcode);
  }
}
