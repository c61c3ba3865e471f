package payment

/**
 * The account's payment card ("credit info") updates, sent to the account server as a DQ (JSON-RPC)
 * call. Its answer is read by ResponseMapper kind 6: "status" (ok or pending), a 3-D Secure
 * "challengeUrl", the "orderId", and "error-code"/"error-message" when the update failed.
 */
class CreditInfoService
