package cn.valririo.www.activity.cashier;

// Empty marker class.
class WebMenuAdapterAccess {
}
