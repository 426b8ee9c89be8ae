/*
 * On each click, reads the FAQ row's binding through its holder and toggles the expandable layout,
 * collapsing it when it is expanded and expanding it otherwise.
 */
package com.galrolor.torrz.adapters;

import android.view.View;

final class ToggleViewClickListener implements View.OnClickListener {
   final FaqViewHolder host;

   ToggleViewClickListener(FaqViewHolder host) {
      this.host = host;
   }

   @Override
   public final void onClick(View it) {
      if (FaqViewHolder.getBinding(host).expandableLayout.isExpanded()) {
         FaqViewHolder.getBinding(host).expandableLayout.collapse();
      } else {
         FaqViewHolder.getBinding(host).expandableLayout.expand();
      }

   }
}
