package com.ralbetro.moreapp.api.service.points.transactionhistory.transaction;

/**
 * One entry of a points scheme's transaction history.
 */
public class TransactionEntry {
}
