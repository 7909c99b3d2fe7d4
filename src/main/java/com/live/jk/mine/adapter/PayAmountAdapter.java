/*
 * Adapter for recharge amounts: each row shows the amount after a ¥ sign, with a checked or
 * unchecked background chosen by the item's checked flag.
 */
package com.live.jk.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.jk.R;
import com.live.jk.net.response.PayComboResponse;

import java.util.List;

public class PayAmountAdapter extends BaseQuickAdapter<PayComboResponse, BaseViewHolder> {

    public PayAmountAdapter(List<PayComboResponse> data) {
        super(R.layout.item_pay_amount, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayComboResponse item) {
        // Example: money "50" with checked true renders "¥50" on the checked background, and a
        // changed flag shows only after the row is bound again.
        holder.setText(R.id.tv_amount, "¥" + item.getMoney())
                .setBackgroundResource(R.id.tv_amount, item.isChecked() ? R.drawable.bg_pay_check : R.drawable.bg_no_checked_pay);
    }
}
