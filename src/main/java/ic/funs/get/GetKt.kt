package ic.funs.get
