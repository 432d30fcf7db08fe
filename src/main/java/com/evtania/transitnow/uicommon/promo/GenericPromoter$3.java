package com.evtania.transitnow.uicommon.promo;

import android.content.DialogInterface;

class GenericPromoter$3 implements DialogInterface.OnClickListener {
  final GenericPromoter promoter;

  GenericPromoter$3(GenericPromoter promoter) {
    this.promoter = promoter;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int buttonId) {
    dialogInterface.dismiss();
    promoter.neverAskAgain();
  }
}
