package ic.base.arr
