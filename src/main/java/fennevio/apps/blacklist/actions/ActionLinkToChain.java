/*
 * Delegates to a stored action chain whose id is kept in setting slot 1 of the action's
 * ActionSettings. Both execute paths look the chain up and forward the event or the list match to
 * it. They return false when no positive id is stored or the chain is not found. The preview shows
 * the chain's name, and the settings view builds the spinner holder. saveSettings writes the
 * holder's selectedChainId back to slot 1, which getLinkedChainId reads with -1 as the default.
 */
package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fennevio.apps.blacklist.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionChain;
import unnamed.ActionChainStore;
import unnamed.ActionMatcher;
import unnamed.DataStore;

public class ActionLinkToChain extends BaseAction {
   /**
    * Used by the preview, settings and icon paths; the execute paths fetch the store from
    * DataStore again.
    */
   private ActionChainStore actionChains = DataStore.getInstance().actionChainStore;

   @Override
   public final boolean execute(Reason event, ActionSettings params) {
      int chainId = getLinkedChainId(params);
      boolean result;
      // Any id of zero or below, including the default -1, counts as unlinked and gives false
      // without a lookup.
      if(chainId <= 0) {
         result = false;
      } else {
         ActionChain chain = (ActionChain)DataStore.getInstance().actionChainStore.getById(chainId);
         // The result is true only when the chain exists and its own execute reports true.
         if(chain != null && chain.execute(event)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final boolean executeWithList(Reason event, ActionSettings params, List list, ActionMatcher matcher) {
      int chainId = getLinkedChainId(params);
      boolean result;
      if(chainId <= 0) {
         result = false;
      } else {
         ActionChain chain = (ActionChain)DataStore.getInstance().actionChainStore.getById(chainId);
         // Same pattern as execute, but the chain does list matching against the given list and
         // matcher.
         if(chain != null && chain.matchesWithList(event, list, matcher)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final View createPreviewView(Context context, ActionSettings params, View view, ViewGroup group) {
      if(view == null) {
         // Inflates only when there is no view to reuse; the cast below assumes the layout's root
         // is a TextView.
         view = LayoutInflater.from(context).inflate(R.layout.action_link_to_chain_preview, group, false);
      }

      assert view != null;

      TextView textView = (TextView)view;
      ActionChain chain = (ActionChain)this.actionChains.getById(getLinkedChainId(params));
      if(chain == null) {
         textView.setText(R.string.no_action);
      } else {
         textView.setText(chain.chain.name);
      }

      return view;
   }

   @Override
   public final View createSettingsView(Context context, ActionSettings params, View view, ViewGroup group, int[] actionIds) {
      // create either reuses the given view's holder or inflates the spinner settings layout.
      ActionLinkToChain$SettingsHolder holder = (ActionLinkToChain$SettingsHolder)ActionLinkToChain$SettingsHolder.create(ActionLinkToChain$SettingsHolder.class, view, context, group, R.layout.action_spinner_settings);
      // Chains whose ids are in actionIds are left out of the choices; this must precede
      // setSelectedAction, which searches the list built here.
      holder.bindActions(actionIds);
      holder.adapter.notifyDataSetChanged();
      holder.setSelectedAction((ActionChain)this.actionChains.getById(getLinkedChainId(params)));
      return holder.itemView;
   }

   @Override
   public final void collectIcons(ActionSettings params, ArrayList icons) {
      ActionChain chain = (ActionChain)this.actionChains.getById(getLinkedChainId(params));
      if(chain != null) {
         chain.collectIcons(icons);
      }

   }

   @Override
   public final boolean saveSettings(ActionSettings params, View view) {
      // Stores whatever the spinner last selected, which may be -1 and then reads back as
      // unlinked.
      params.setInt(1, ((ActionLinkToChain$SettingsHolder)ActionLinkToChain$SettingsHolder.getHolder(view)).selectedChainId);
      return true;
   }

   public static int getLinkedChainId(ActionSettings params) {
      return params.getInt(1, -1);
   }
}
