/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.valririo.www.activity.cashier;

class CashierStub {
}
