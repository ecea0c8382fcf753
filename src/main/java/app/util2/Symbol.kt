package app.util2

/** A unique marker object, compared by identity. */
class Symbol(val symbol: String)
