/*
 * Combines token writing, reading and clearing into one storage contract.
 */
package auth.flow

import app.loan2.Clearable

interface TokenStore : TokenWriter, TokenReader, Clearable
