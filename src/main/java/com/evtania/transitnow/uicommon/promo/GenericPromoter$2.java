package com.evtania.transitnow.uicommon.promo;

import android.content.DialogInterface;

class GenericPromoter$2 implements DialogInterface.OnClickListener {
  final GenericPromoter promoter;

  GenericPromoter$2(GenericPromoter promoter) {
    this.promoter = promoter;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int buttonId) {
    dialogInterface.dismiss();
  }
}
