/*
 * One recharge option from the server, plus a checked flag the client can set to mark the chosen
 * amount.
 */
package com.live.jk.net.response;

public class PayComboResponse {

    private String id;
    private String money;
    private boolean checked;

    public String getId() { return id; }

    public String getMoney() { return money; }

    public boolean isChecked() { return checked; }

    public void setChecked(boolean checked) { this.checked = checked; }
}
