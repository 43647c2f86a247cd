/*
 * Renders the cart screen as one RecyclerView with mixed row kinds: each CartViewHelper in the
 * list carries a viewType, getItemViewType returns it, onCreateViewHolder inflates the matching
 * layout and onBindViewHolder fills it. Rows read and write state held elsewhere: the outlet,
 * currency, distance result and the global coupon and credit flags live on MainActivity, while the
 * order note and pickup adapter are handed to ViewCartFragment. Quantity changes, removals and
 * note edits change the shared list entries in place, then ask cartCallback to refresh so the host
 * can recompute totals. The adapter also relays events from its child adapters, passing them on to
 * cartCallback or to the stored pickup listener.
 */
package com.lorsara.curetomerv3.viewcart;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.lorsara.api.CardRadioButtonCallback;
import com.lorsara.api.data.model.addresslist.AddressList;
import com.lorsara.api.data.model.distance.response.DeliveryInfo;
import com.lorsara.api.data.model.distance.response.PickupInfo;
import com.lorsara.api.data.model.distance.response.PickupQuestions;
import com.lorsara.api.utils.CommonUtils;
import com.lorsara.api.utils.EditTextCallback;
import com.lorsara.api.utils.PrefKeys;
import com.lorsara.api.utils.SharedPrefUtils;
import com.lorsara.curetomerv3.MainActivity;
import com.lorsara.curetomerv3.R;
import com.lorsara.curetomerv3.address.LocalAddressAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements four listener interfaces so that the child adapters built in onBindViewHolder can
 * report back through it. Every interface method here just forwards to a host object.
 */
public class ViewCart_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CardRadioButtonCallback, DeliveryKeysAdapter.DeliveryInfoListener, EditTextCallback, PickupKeysAdapter.PickupInfoListener {
    /**
     * Receives PickupInfo from setPickupInfo. It is set by the constructor.
     */
    PickupKeysAdapter.PickupInfoListener pickupInfoListener;
    /**
     * Host hooks used by the rows: refreshCart after a quantity change, onDelete after a removal,
     * navigateToApplyCoupon, updateLocation, and the relayed radioButtonClick, hideView and
     * edtTextClick.
     */
    CartCallback cartCallback;
    /**
     * Backing rows. The adapter removes entries from this same list object, so the caller's list
     * shrinks along with it.
     */
    private List<CartViewHelper> list;
    private NavController navController;
    private MainActivity mainActivity;
    ViewCartFragment viewCartFragment;
    List<PickupQuestions>itemq=new ArrayList<>();
    /**
     * Rebuilt each time the pickup/delivery row binds in pickup mode, and passed to the fragment
     * at that point.
     */
    private PickupKeysAdapter pickupKeysAdapter;

    /**
     * The Activity argument is cast to MainActivity, so passing any other Activity throws
     * ClassCastException during construction.
     */
    public ViewCart_Adapter(List<CartViewHelper> list, NavController navController, Activity mainActivity, CartCallback cartCallback, ViewCartFragment viewCartFragment, PickupKeysAdapter.PickupInfoListener pickupInfoListener) {
        this.cartCallback = cartCallback;
        this.list = list;
        this.navController = navController;
        this.mainActivity = (MainActivity) mainActivity;
        this.viewCartFragment = viewCartFragment;
        this.pickupInfoListener = pickupInfoListener;
    }

    /**
     * Maps each viewType to a layout and holder: 8 login, 1 restaurant header, 2 menu item, 3
     * credit, 4 coupon, 5 note, 6 pickup/delivery options, 7 address. Any other value returns
     * null, so every row's viewType must be one of these.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 8) {
            View windowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_cart_login, parent, false);
            return new ViewHolderResturantLogin(windowView);
        } else if (viewType == 1) {
            View windowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_cart_resturant_header, parent, false);
            return new ViewHolderResturantHeader(windowView);
        } else if (viewType == 2) {
            View windowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_cart_menu_items, parent, false);
            ViewHolderMenuItems viewHolderMenuItems = new ViewHolderMenuItems(windowView);
            // The nested add-on list gets its layout manager once, when the holder is created, and
            // not again on each rebind.
            new CommonUtils().setRecyclerView(viewHolderMenuItems.recycler_view_menu, parent.getContext());
            return viewHolderMenuItems;
        } else if (viewType == 3) {
            View windowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_cart_credit_apply, parent, false);
            return new ViewHolderApplyCredit(windowView);
        } else if (viewType == 4) {
            View windowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_cart_apply_coupon, parent, false);
            return new ViewHolderApplyCoupon(windowView);
        } else if (viewType == 5) {
            View windowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_cart_delivery_note, parent, false);
            return new ViewHolderAddNote(windowView);
        } else if (viewType == 6) {
            View windowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_cart_pickup_delivery_options, parent, false);
            return new ViewHolderPickupDelivery(windowView);
        } else if (viewType == 7) {
            View windowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_cart_select_address, parent, false);
            ViewHolderSelectAddress viewHolderSelectAddress = new ViewHolderSelectAddress(windowView);
            // Unlike the menu-item list above, this nested list is set up with the application
            // context, not the parent's context.
            new CommonUtils().setRecyclerView(viewHolderSelectAddress.recycler_view_select_address, mainActivity.getApplicationContext());
            return viewHolderSelectAddress;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the stored field. Changing a row's viewType without a
        // notify call leaves a stale holder on screen.
        return list.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
//        ViewHolder Resturant Login
        if (holder instanceof ViewHolderResturantLogin) {
            ((ViewHolderResturantLogin) holder).btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewCartFragment.moveToLogin();
                }
            });

//            ViewHolder Resturant Header
        } else if (holder instanceof ViewHolderResturantHeader) {
            ViewHolderResturantHeader viewHolderResturantHeader = (ViewHolderResturantHeader) holder;
            // Both header texts come from the outlet currently held by MainActivity, not from the
            // row's own data.
            viewHolderResturantHeader.txtAddress.setText(mainActivity.getOutletListDataItem().getAddress());
            viewHolderResturantHeader.txtRestaurantName.setText(mainActivity.getOutletListDataItem().getName());
            // Example: a scheduled delivery shows "Delivery on " followed by MainActivity's date
            // and time. Orders that are not scheduled hide the line.
            if (mainActivity.isScheduledOrder()) {
                viewHolderResturantHeader.textDateTime.setText(((mainActivity.isDeliver() ? "Delivery on" : "Pickup on") + " " + mainActivity.date + " " + mainActivity.time));
                viewHolderResturantHeader.textDateTime.setVisibility(View.VISIBLE);
            } else {
                viewHolderResturantHeader.textDateTime.setVisibility(View.GONE);
            }

//            ViewHolder Menu Items
        } else if (holder instanceof ViewHolderMenuItems) {
            ViewHolderMenuItems viewHolderMenuItems = (ViewHolderMenuItems) holder;
            // requireNonNull throws NullPointerException if the features response has not been
            // loaded yet. The per-item note area is shown only when the menu-note feature flag is
            // true.
            if (Objects.requireNonNull(mainActivity.getFeaturesResponse()).getMenuNote()) {
                viewHolderMenuItems.layNote.setVisibility(View.VISIBLE);
            } else {
                viewHolderMenuItems.layNote.setVisibility(View.GONE);
            }
            viewHolderMenuItems.txtTitle.setText(list.get(position).cartSaveTemp.addOnDataClass.getItemName());
            // Concatenating with an empty string makes the quantity text, so the String overload
            // of setText is used.
            viewHolderMenuItems.txtQty.setText(list.get(position).cartSaveTemp.addOnDataClass.getQuantity() + "");
            // Adds one to the quantity, rebinds this row so the count and price redraw, then asks
            // the host to recompute cart totals. It uses the position captured at bind time.
            viewHolderMenuItems.imgQtyPlus.setOnClickListener((l) -> {
                list.get(position).cartSaveTemp.addOnDataClass.setQuantity(list.get(position).cartSaveTemp.addOnDataClass.getQuantity() + 1);
                notifyItemChanged(position);
                cartCallback.refreshCart();
            });

            // The delete icon is always hidden. In practice, rows are removed by the minus button
            // when the quantity is 1.
            viewHolderMenuItems.imgDelete.setVisibility(View.GONE);
            viewHolderMenuItems.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a removal, an empty cart pops this screen off the back stack.
                    // Otherwise every row is redrawn, because positions after the removed one have
                    // shifted.
                    list.remove(holder.getAdapterPosition());
                    cartCallback.onDelete(holder.getAdapterPosition());
                    if (list.size() == 0) {
                        navController.popBackStack();
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
            // The stored note is restored before the watcher below is added, so this setText does
            // not run that new watcher.
            viewHolderMenuItems.et_note.setText(list.get(position).cartSaveTemp.addOnDataClass.getNote());
            viewHolderMenuItems.et_note.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        // Writes each edit back to the cart entry at the holder's current adapter
                        // position, so notes persist across rebinds.
                        list.get(holder.getAdapterPosition()).cartSaveTemp.addOnDataClass.setNote(s.toString());
                    }
                }
            });
            // Above 1, subtracts one and refreshes totals. At exactly 1, removes the row in the
            // same way as the delete handler. At 0 or below, nothing happens.
            viewHolderMenuItems.imgQtyMinus.setOnClickListener((l) -> {
                if (list.get(holder.getAdapterPosition()).cartSaveTemp.addOnDataClass.getQuantity() > 1) {
                    list.get(holder.getAdapterPosition()).cartSaveTemp.addOnDataClass.setQuantity(list.get(holder.getAdapterPosition()).cartSaveTemp.addOnDataClass.getQuantity() - 1);
                    notifyItemChanged(holder.getAdapterPosition());
                    cartCallback.refreshCart();
                } else if (list.get(holder.getAdapterPosition()).cartSaveTemp.addOnDataClass.getQuantity() == 1) {
                    list.remove(holder.getAdapterPosition());
                    cartCallback.onDelete(holder.getAdapterPosition());
                    if (list.size() == 0) {
                        navController.popBackStack();
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
            // Sum of each add-on price times the item quantity. It is added to the item price
            // shown below.
            double addOnTotal = 0;

            if (list.get(position).cartSaveTemp.addOnDataClassList.size() > 0) {
                List<String> addOnNames = new ArrayList<>();
                for (int i = 0; i < list.get(position).cartSaveTemp.addOnDataClassList.size(); i++) {
                    // Priced add-ons are listed with the currency and formatted price in
                    // parentheses. Add-ons priced at zero or less show the name only.
                    if (list.get(position).cartSaveTemp.addOnDataClassList.get(i).getPrice() > 0.0)
                        addOnNames.add(list.get(position).cartSaveTemp.addOnDataClassList.get(i).getName() + " (" + mainActivity.currency + CommonUtils.decimalFormatFromSting(String.valueOf(list.get(position).cartSaveTemp.addOnDataClassList.get(i).getPrice())) + ")");
                    else
                        addOnNames.add(list.get(position).cartSaveTemp.addOnDataClassList.get(i).getName());

                    // Example: add-ons priced 1.5 and 0.5 with quantity 3 add 4.5 + 1.5 = 6.0 to
                    // addOnTotal.
                    addOnTotal = addOnTotal + list.get(position).cartSaveTemp.addOnDataClassList.get(i).getPrice() * list.get(position).cartSaveTemp.addOnDataClass.getQuantity();
                }
                // A new add-on adapter is built on every bind from the freshly assembled names.
                viewHolderMenuItems.recycler_view_menu.setAdapter(new ViewCartAdonAdapter(addOnNames));
            } else {
                viewHolderMenuItems.recycler_view_menu.setVisibility(View.GONE);
            }

            // The expanded flag lives on the row, so it survives recycling. The arrow turns from
            // 180 to 0 degrees when expanded and from 0 to 180 when collapsed. setFillAfter keeps
            // the final angle after the 200 ms animation.
            if (list.get(position).isExpanded()) {
                RotateAnimation rot = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rot.setDuration(200);
                rot.setFillAfter(true);
                rot.setInterpolator(new LinearInterpolator());
                viewHolderMenuItems.iv_arrow.startAnimation(rot);

                viewHolderMenuItems.layDetails.setVisibility(View.VISIBLE);
                // The add-on list shows only when the row is expanded and has at least one add-on.
                // This overrides the visibility set above.
                if (list.get(position).cartSaveTemp.addOnDataClassList.size() > 0)
                    viewHolderMenuItems.recycler_view_menu.setVisibility(View.VISIBLE);
                else
                    viewHolderMenuItems.recycler_view_menu.setVisibility(View.GONE);

            } else {
                viewHolderMenuItems.layDetails.setVisibility(View.GONE);

                viewHolderMenuItems.recycler_view_menu.setVisibility(View.GONE);
                RotateAnimation rot = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rot.setDuration(200);
                rot.setFillAfter(true);
                rot.setInterpolator(new LinearInterpolator());
                viewHolderMenuItems.iv_arrow.startAnimation(rot);
            }
            // Shown price = unit price × quantity + addOnTotal. Example: unit 10, quantity 3 and
            // addOnTotal 6.0 give a formatted 36 after the currency symbol.
            viewHolderMenuItems.txtItemPrice.setText(mainActivity.currency + CommonUtils.decimalFormatFromSting(String.valueOf(list.get(position).cartSaveTemp.addOnDataClass.getUnitPrice() * list.get(position).cartSaveTemp.addOnDataClass.getQuantity() + addOnTotal)));

            // Tapping the title or the arrow flips the expanded flag. notifyItemChanged rebinds
            // the row, which replays the matching arrow rotation.
            viewHolderMenuItems.txtTitle.setOnClickListener((l) -> {
                list.get(position).setExpanded(!list.get(position).isExpanded());
                notifyItemChanged(position);
            });
            viewHolderMenuItems.iv_arrow.setOnClickListener((l) -> {
                list.get(position).setExpanded(!list.get(position).isExpanded());
                notifyItemChanged(position);
            });


//            ViewHolder Apply Credit
        } else if (holder instanceof ViewHolderApplyCredit) {

            ViewHolderApplyCredit viewHolderApplyCredit = (ViewHolderApplyCredit) holder;
            // A null user-details preference is treated as logged out. In that case only the login
            // panel is shown, and its button opens login with "from" = "cart".
            if (new SharedPrefUtils().getStringData(mainActivity.getApplicationContext(), PrefKeys.Companion.getKey_UserDetails()) == null) {
                viewHolderApplyCredit.layData.setVisibility(View.GONE);
                viewHolderApplyCredit.layProgress.setVisibility(View.GONE);
                viewHolderApplyCredit.buttonRetry.setVisibility(View.GONE);
                viewHolderApplyCredit.layLogin.setVisibility(View.VISIBLE);

                viewHolderApplyCredit.btnLogin.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "cart");
                    navController.navigate(R.id.action_viewCartFragment_to_loginFragment, bundle);
                });
            } else {
                // Clears any login listener left from an earlier logged-out bind of this recycled
                // holder.
                viewHolderApplyCredit.btnLogin.setOnClickListener(null);
                viewHolderApplyCredit.layLogin.setVisibility(View.GONE);
                viewHolderApplyCredit.buttonRetry.setVisibility(View.GONE);
                // A credit of -1.0 shows the progress panel instead of an amount. Any other value
                // is formatted with the currency.
                if (list.get(position).cartSaveTemp.cradit == -1.0) {
                    viewHolderApplyCredit.layProgress.setVisibility(View.VISIBLE);
                    viewHolderApplyCredit.layData.setVisibility(View.GONE);
                } else {
                    viewHolderApplyCredit.layProgress.setVisibility(View.GONE);
                    viewHolderApplyCredit.layData.setVisibility(View.VISIBLE);
                    viewHolderApplyCredit.txtCreditAmount.setText(mainActivity.currency + CommonUtils.decimalFormatFromSting(list.get(position).cartSaveTemp.cradit + ""));
                }

                // The checkbox follows the global flag on MainActivity, not any state stored on
                // this row.
                if (mainActivity.cartSaveTempHoldersGlobal.isCraditApplied) {
                    viewHolderApplyCredit.checkbox.setChecked(true);
                } else {
                    viewHolderApplyCredit.checkbox.setChecked(false);
                }
                // Applying credit copies this row's credit into rewardPoint, once it has loaded.
                // Removing it resets rewardPoint to 0. Both paths redraw the row so the checkbox
                // follows the flag.
                viewHolderApplyCredit.itemView.setOnClickListener(view1 -> {
                    if (mainActivity.cartSaveTempHoldersGlobal.isCraditApplied) {
                        mainActivity.cartSaveTempHoldersGlobal.isCraditApplied = false;
                        mainActivity.cartSaveTempHoldersGlobal.rewardPoint = 0D;
                    } else if (list.get(position).cartSaveTemp.cradit != -1.0) {
                        mainActivity.cartSaveTempHoldersGlobal.isCraditApplied = true;
                        mainActivity.cartSaveTempHoldersGlobal.rewardPoint = list.get(position).cartSaveTemp.cradit;
                    }
                    notifyItemChanged(position);
                });
            }

//            ViewHolder Apply Coupon
        } else if (holder instanceof ViewHolderApplyCoupon) {
            ViewHolderApplyCoupon viewHolderApplyCoupon = (ViewHolderApplyCoupon) holder;
            // When a coupon is applied, its code replaces the "apply coupon" prompt. Otherwise the
            // code text is cleared and the prompt is shown.
            if (mainActivity.cartSaveTempHoldersGlobal.isCouponApplied) {
                viewHolderApplyCoupon.layCouponApplied.setVisibility(View.VISIBLE);
                viewHolderApplyCoupon.txtApplyCoupon.setVisibility(View.GONE);
                viewHolderApplyCoupon.txtCouponCode.setText(mainActivity.cartSaveTempHoldersGlobal.couponResponseItem.getCouponCode());
            } else {
                viewHolderApplyCoupon.txtCouponCode.setText("");
                viewHolderApplyCoupon.layCouponApplied.setVisibility(View.GONE);
                viewHolderApplyCoupon.txtApplyCoupon.setVisibility(View.VISIBLE);
            }
            // Tapping the shown code removes the coupon globally. notifyDataSetChanged redraws
            // every row, because other rows read the same global state.
            viewHolderApplyCoupon.txtCouponCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainActivity.cartSaveTempHoldersGlobal.isCouponApplied = false;
                    mainActivity.cartSaveTempHoldersGlobal.couponResponseItem = null;
                    notifyDataSetChanged();
                }
            });
            // A tap anywhere else on the row asks the host to open the coupon screen. The code
            // text keeps its own listener above.
            viewHolderApplyCoupon.itemView.setOnClickListener(view1 -> {
                cartCallback.navigateToApplyCoupon();
            });


//            ViewHolder Add Note
        } else if (holder instanceof ViewHolderAddNote) {
            ViewHolderAddNote viewHolderAddNote = (ViewHolderAddNote) holder;
            // The label comes from the fragment's string resource.
            viewHolderAddNote.txtAddNote.setText((viewCartFragment.getString(R.string.order_note_note)));
            // The note text is held by the fragment. onTextChanged writes every keystroke back
            // through setSpecialNote.
            viewHolderAddNote.et_note.setText(viewCartFragment.getSpecialNote());
            viewHolderAddNote.et_note.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    viewCartFragment.setSpecialNote(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

//            ViewHolder Pickup Delivery Options
        } else if (holder instanceof ViewHolderPickupDelivery) {
            ViewHolderPickupDelivery viewHolderPickupDelivery = (ViewHolderPickupDelivery) holder;
            // Screen width in pixels, read from the default display, is passed to whichever key
            // adapter is built below.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // MainActivity's delivery mode decides which inner list appears. Exactly one of the
            // delivery and pickup layouts is made visible.
            if (mainActivity.isDeliver()) {
                // Delivery info from the distance response is shown in a horizontal list.
                DeliveryKeysAdapter deliveryKeysAdapter = new DeliveryKeysAdapter(mainActivity.distanceConditionResponse.getResult().getDeliveryInfo(), displayMetrics.widthPixels);
                new CommonUtils().setRecyclerViewHorizontal(viewHolderPickupDelivery.rv_delivery, mainActivity);
                viewHolderPickupDelivery.rv_delivery.setAdapter(deliveryKeysAdapter);
                viewHolderPickupDelivery.layDelivery.setVisibility(View.VISIBLE);
                viewHolderPickupDelivery.layPickup.setVisibility(View.GONE);
            } else {

                // This adapter is passed in two listener positions, so the pickup adapter's
                // callbacks come back here. The fragment is then given the new instance.
                pickupKeysAdapter = new PickupKeysAdapter(mainActivity.distanceConditionResponse.getResult().getPickupInfo(), displayMetrics.widthPixels, this, mainActivity, this);
                viewCartFragment.setPickupKeysAdapter(pickupKeysAdapter);
                new CommonUtils().setRecyclerView(viewHolderPickupDelivery.rv_pickup, mainActivity);
                viewHolderPickupDelivery.rv_pickup.setAdapter(pickupKeysAdapter);
                viewHolderPickupDelivery.layDelivery.setVisibility(View.GONE);
                viewHolderPickupDelivery.layPickup.setVisibility(View.VISIBLE);
            }
//            ViewHolder Select Address
        } else if (holder instanceof ViewHolderSelectAddress) {
            ViewHolderSelectAddress viewHolderSelectAddress = (ViewHolderSelectAddress) holder;
            // The "add new address" entry is hidden and the change link is shown. The change link
            // defers to the host's updateLocation.
            viewHolderSelectAddress.layAddNewAddressSelcted.setVisibility(View.GONE);
            viewHolderSelectAddress.tv_address_title.setText(R.string.delivery_address);
            viewHolderSelectAddress.tv_change_address.setVisibility(View.VISIBLE);
            viewHolderSelectAddress.tv_change_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartCallback.updateLocation();
                }
            });
            viewHolderSelectAddress.layAddNewAddressSelcted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The "from" = "cart" argument is passed to the update-address screen, as the
                    // login navigation does.
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "cart");
                    navController.navigate(R.id.action_viewCartFragment_to_updateAddressFragment, bundle);
                }
            });
            // Observing with the fragment's view lifecycle ends the subscription when the cart
            // view is destroyed; an earlier bind's observer is dropped first. Each location update
            // is wrapped in a one-entry AddressList, marked selected, and stored as the delivery
            // address on MainActivity.
            mainActivity.viewModel.getLocationLiveData().removeObservers(viewCartFragment.getViewLifecycleOwner());
            mainActivity.viewModel.getLocationLiveData().observe(viewCartFragment.getViewLifecycleOwner(), item -> {
                item.setSelected(true);
                AddressList addressList = new AddressList();
                addressList.add(item);
                mainActivity.addressForDelivery = addressList.get(0);
                // The single observed address is shown through LocalAddressAdapter in "cart" mode,
                // with null as its last argument.
                LocalAddressAdapter localAddressAdapter = new LocalAddressAdapter(addressList, "cart", mainActivity, navController, null);
                viewHolderSelectAddress.recycler_view_select_address.setAdapter(localAddressAdapter);

            });

        }
    }

    @Override
    public int getItemCount() {
        // One row per CartViewHelper, so removals in the click handlers change this count
        // immediately.
        return list.size();
    }

    @Override
    public void radioButtonClick(int i, ArrayList<PickupQuestions> list) {
        // A null list from a child adapter is replaced with an empty one, so cartCallback never
        // receives null.
        ArrayList<PickupQuestions>listitems = (list == null) ? new ArrayList<PickupQuestions>() : list;
        cartCallback.radioButtonClick(i, listitems);
    }

    @Override
    public void hideView() {
        cartCallback.hideView();
    }

    @Override
    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        deliveryInfoListener.setDeliveryInfo(deliveryInfo);
    }

    DeliveryKeysAdapter.DeliveryInfoListener deliveryInfoListener;


    @Override
    public void edtTextClick(String string) {
        cartCallback.edtTextClick(string);
    }

    @Override
    public void setPickupInfo(PickupInfo pickupInfo) {
        // Forwards to the listener supplied in the constructor.
        pickupInfoListener.setPickupInfo(pickupInfo);
    }

    //    ViewHolder Apply Credit
    public class ViewHolderApplyCredit extends RecyclerView.ViewHolder {
        /**
         * The bind step makes exactly one of these three panels visible: login when logged out,
         * progress while the credit is -1.0, or data otherwise.
         */
        LinearLayout layData, layProgress, layLogin;
        TextView txtCreditAmount;
        /**
         * buttonRetry is set to GONE in both logged-in and logged-out binds.
         */
        MaterialButton btnLogin, buttonRetry;
        CheckBox checkbox;


        public ViewHolderApplyCredit(@NonNull View itemView) {
            super(itemView);
            layData = itemView.findViewById(R.id.layData);
            layProgress = itemView.findViewById(R.id.layProgress);
            layLogin = itemView.findViewById(R.id.layLogin);
            txtCreditAmount = itemView.findViewById(R.id.txtCreditAmount);
            btnLogin = itemView.findViewById(R.id.btnLogin);
            buttonRetry = itemView.findViewById(R.id.buttonRetry);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    //    ViewHolder Resturant Login
    public class ViewHolderResturantLogin extends RecyclerView.ViewHolder {
        /**
         * Tapping it calls viewCartFragment.moveToLogin, not the navController used by the credit
         * row.
         */
        MaterialButton btnLogin;

        public ViewHolderResturantLogin(@NonNull View itemView) {
            super(itemView);
            btnLogin = itemView.findViewById(R.id.btnLogin);
        }
    }

    //    ViewHolder Resturant Header
    public class ViewHolderResturantHeader extends RecyclerView.ViewHolder {

        /**
         * textDateTime appears only for scheduled orders.
         */
        TextView txtRestaurantName, txtAddress, textDateTime;

        public ViewHolderResturantHeader(@NonNull View itemView) {
            super(itemView);
            txtRestaurantName = itemView.findViewById(R.id.txtRestaurantName);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            textDateTime = itemView.findViewById(R.id.textDateTime);
        }
    }

    //    ViewHolder Menu Items
    public class ViewHolderMenuItems extends RecyclerView.ViewHolder {

        TextView txtTitle, txtQty, txtItemPrice;
        /**
         * imgDelete is hidden on every bind. Quantity changes and removals go through the plus and
         * minus icons.
         */
        ImageView imgDelete, imgQtyMinus, imgQtyPlus;
        /**
         * layNote follows the menu-note feature flag. layDetails follows the row's expanded flag.
         */
        LinearLayout layNote, layDetails;
        RecyclerView recycler_view_menu;
        TextInputEditText et_note;
        /**
         * Rotated by the bind step to show the expanded or collapsed state.
         */
        ImageView iv_arrow;

        public ViewHolderMenuItems(@NonNull View itemView) {
            super(itemView);
            layNote = itemView.findViewById(R.id.layNote);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtItemPrice = itemView.findViewById(R.id.txtItemPrice);
            et_note = itemView.findViewById(R.id.et_note);
            txtQty = itemView.findViewById(R.id.txtQty);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            imgQtyMinus = itemView.findViewById(R.id.imgQtyMinus);
            imgQtyPlus = itemView.findViewById(R.id.imgQtyPlus);
            recycler_view_menu = itemView.findViewById(R.id.recycler_view_menu);
            layDetails = itemView.findViewById(R.id.layDetails);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    //   ViewHolder Apply Coupon
    public class ViewHolderApplyCoupon extends RecyclerView.ViewHolder {
        /**
         * txtApplyCoupon is the prompt shown when no coupon is applied. txtCouponCode shows the
         * applied code and removes it when tapped.
         */
        TextView txtApplyCoupon, txtCouponCode;
        LinearLayout layCouponApplied;

        public ViewHolderApplyCoupon(@NonNull View itemView) {
            super(itemView);

            txtApplyCoupon = itemView.findViewById(R.id.txtApplyCoupon);
            txtCouponCode = itemView.findViewById(R.id.txtCouponCode);
            layCouponApplied = itemView.findViewById(R.id.layCouponApplied);
        }
    }

    //    ViewHolder Add Note
    public class ViewHolderAddNote extends RecyclerView.ViewHolder {
        AppCompatTextView txtAddNote;
        /**
         * Bound to the fragment's order note rather than to any per-item note.
         */
        TextInputEditText et_note;

        public ViewHolderAddNote(@NonNull View itemView) {
            super(itemView);
            et_note = itemView.findViewById(R.id.et_note);
            txtAddNote = itemView.findViewById(R.id.txtAddNote);

        }
    }

    //    ViewHolder Pickup Delivery Options

    public class ViewHolderPickupDelivery extends RecyclerView.ViewHolder {

        LinearLayout layPickup, layDelivery, lay;
        /**
         * rv_delivery gets a horizontal layout manager, while rv_pickup gets the one from
         * setRecyclerView, each on bind.
         */
        RecyclerView rv_pickup, rv_delivery, recyclerv;

        public ViewHolderPickupDelivery(@NonNull View itemView) {
            super(itemView);
            layPickup = itemView.findViewById(R.id.layPickup);
            layDelivery = itemView.findViewById(R.id.layDelivery);
            rv_pickup = itemView.findViewById(R.id.rv_pickup);
            rv_delivery = itemView.findViewById(R.id.rv_delivery);
            lay = itemView.findViewById(R.id.lay);
            recyclerv= itemView.findViewById(R.id.recyclerv);
        }
    }

    //    ViewHolder Select Address
    public class ViewHolderSelectAddress extends RecyclerView.ViewHolder {
        RecyclerView recycler_view_select_address;
        /**
         * Hidden on every bind. Its click handler opens the update-address screen.
         */
        LinearLayout layAddNewAddressSelcted;
        /**
         * tv_change_address is always shown and calls cartCallback.updateLocation when tapped.
         */
        TextView tv_address_title, tv_change_address;

        public ViewHolderSelectAddress(@NonNull View itemView) {
            super(itemView);
            recycler_view_select_address = itemView.findViewById(R.id.recycler_view_select_address);
            layAddNewAddressSelcted = itemView.findViewById(R.id.layAddNewAddressSelcted);
            tv_address_title = itemView.findViewById(R.id.tv_address_title);
            tv_change_address = itemView.findViewById(R.id.tv_change_address);
        }
    }
}
