/*
 * Backs a settings row where the user picks an action chain from a spinner, with add and edit
 * buttons that open the chain editor. bindActions loads every chain from the shared store, drops
 * those whose ids are in the given array, and installs an adapter. setSelectedAction then
 * positions the spinner, so bindActions has to run first. Spinner selection keeps selectedChainId
 * current, and the owning action reads that field when it saves.
 */
package fennevio.apps.blacklist.actions;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.ActionsChainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import fennevio.apps.blacklist.ui.ChainChangeListener;
import tiny.lib.misc.app.ObjectListAdapter;
import tiny.lib.misc.app.ListItemHolder;
import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.ArrayReadOnlyList;

import unnamed.ActionChain;
import unnamed.DataStore;

class ActionLinkToChain$SettingsHolder extends ListItemHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
   ObjectListAdapter adapter;
   private int[] actionIds;
   AbstractReadOnlyList chains;
   /**
    * -1 means no chain is chosen; the edit button only acts on positive ids.
    */
   int selectedChainId = -1;
   /**
    * Field initializers run after super(view) returns and before the constructor body, so this
    * lookup happens after the superclass constructor.
    */
   Spinner spinner = (Spinner)this.findViewById(R.id.sp_items);
   View addButton;
   View editButton;


   public ActionLinkToChain$SettingsHolder(View view) {
      super(view);
      ((TextView)this.findViewById(R.id.title)).setText(R.string.linked_actions_chain);
      this.addButton = this.findViewById(R.id.btn_add);
      this.editButton = this.findViewById(R.id.btn_edit);
      this.addButton.setOnClickListener(this);
      this.editButton.setOnClickListener(this);
   }

   public final void bindActions(int[] actionIds) {
      this.actionIds = actionIds;
      this.chains = DataStore.getInstance().actionChainStore.getAll();
      if(actionIds != null) {
         // leave out the chains whose ids were passed in
         Arrays.sort(actionIds);
         ArrayList filtered = new ArrayList<>(this.chains.size());
         Iterator iterator = ((Iterable<ActionChain>)this.chains).iterator();

         while(iterator.hasNext()) {
            ActionChain chain = (ActionChain)iterator.next();
            // A negative result means the id is absent, so the chain stays. For example, with ids
            // {3, 7}, chain 5 is kept and chain 7 is found at index 1 and dropped.
            if(Arrays.binarySearch(actionIds, chain.chain._id) < 0) {
               filtered.add(chain);
            }
         }

         this.chains = new ArrayReadOnlyList(filtered);
      }

      this.adapter = new ObjectListAdapter(this.spinner.getContext(), this.chains, 0, new ChainChangeListener());
      this.spinner.setAdapter(this.adapter);
      this.spinner.setOnItemSelectedListener(this);
   }

   public final void setSelectedAction(ActionChain chain) {
      this.spinner.setSelection(this.chains.indexOf(chain));
      int chainId;
      if(chain != null) {
         chainId = chain.chain._id;
      } else {
         chainId = -1;
      }

      this.selectedChainId = chainId;
   }

   @Override
   public void onItemSelected(AdapterView parent, View view, int position, long rowId) {
      ActionChain chain = (ActionChain)this.adapter.getItem(position);
      // The edit button is shown only for a public chain; selectedChainId is still updated for any
      // chain.
      this.setVisible(this.editButton, chain != null && chain.chain.isPublic);
      this.selectedChainId = chain == null ? -1 : chain.chain._id;
   }

   @Override
   public void onNothingSelected(AdapterView parent) {
      this.setVisible(this.editButton, false);
   }

   @Override
   public void onClick(View view) {
      Context context = this.spinner.getContext();
      int viewId = view.getId();
      if(viewId == R.id.btn_edit) {
         // Ids of zero or below, including the -1 left when nothing is selected, open nothing.
         if(this.selectedChainId > 0) {
            context.startActivity(ActionsChainActivity.createIntent(-1, -1, this.selectedChainId, this.actionIds));
         }
      } else if(viewId == R.id.btn_add) {
         // Chain id -1 asks the editor for a new chain; the excluded ids are passed along too.
         context.startActivity(ActionsChainActivity.createIntent(-1, -1, -1, this.actionIds));
      }
   }
}
