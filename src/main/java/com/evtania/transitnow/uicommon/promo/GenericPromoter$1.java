package com.evtania.transitnow.uicommon.promo;

import android.content.DialogInterface;

class GenericPromoter$1 implements DialogInterface.OnClickListener {
  final GenericPromoter promoter;

  GenericPromoter$1(GenericPromoter promoter) {
    this.promoter = promoter;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int buttonId) {
    promoter.goToSomeLink();
    promoter.neverAskAgain();
  }
}
