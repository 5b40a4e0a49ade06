package com.zalralio.mall.event;

/**
 * An address picked in AddressActivity_: the consignee, the whole address in one line, the phone
 * and the address id. forDelegate is set when the pick is for the invoice's mailing address.
 */
public class AddressEvent {
    private final String name;
    private final String address;
    private final String phone;
    public String add_id;
    public boolean forDelegate;

    public AddressEvent(String name, String address, String phone, String add_id, boolean forDelegate) {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.add_id = add_id;
        this.forDelegate = forDelegate;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
