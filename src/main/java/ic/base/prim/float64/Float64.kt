package ic.base.prim.float64

/**
    A 64-bit floating-point number.
*/
typealias Float64 = Double
